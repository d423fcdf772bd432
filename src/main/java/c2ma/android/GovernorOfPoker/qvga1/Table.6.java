/*
 * Renders one frame of the poker table screen, drawing back to front so that later layers cover
 * earlier ones. It draws the floor and table in world coordinates shifted by scrollX and scrollY,
 * then community cards, pocket cards, chips, moving items and players, all placed relative to
 * tableX and tableY. Next come the fixed screen-space strips: the chip count at the top and, at
 * the bottom, the three choice buttons, the raise slider, the pot and the menu button. The medal
 * and win text are drawn last, on top of everything. Draw reads its state from fields that other
 * code must fill in beforehand, such as positions, card values, flags and label byte arrays; it
 * writes back only the cached button labels.
 */
package c2ma.android.GovernorOfPoker.qvga1;

import javax.microedition.lcdui.Graphics;

public class Table extends Globals
{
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
    /**
     * Holds x,y pairs for eight chairs relative to the table, so it needs at least 16 entries.
     */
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
    /**
     * Holds groups of four ints, so its length must be a multiple of four or the fill loop reads
     * past the end.
     */
    private int[] saloonFillRects;
    private int sceneH;
    private int sceneW;
    /**
     * scrollX and scrollY are subtracted from every world-space position, including the table,
     * chairs, cards and players, but not from the top and bottom UI strips.
     */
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
    /**
     * Together with centerCardsValue, indexed 0 to 4, and read only once tableState reaches the
     * matching threshold.
     */
    private int[] centerCardsColor;
    private int[] centerCardsValue;
    private boolean[] player_inGame;
    private int[] choiceButtons;
    /**
     * Each entry caches the choice shown on that button plus 100, so a negative choice never
     * matches and a label is built only when the choice changes.
     */
    private int[] currentButtons;
    private int[] winningCardLocationsX;
    private int[] winningCardLocationsY;
    /**
     * Three coin positions in 8.8 fixed point relative to the table; for example 0x1A00 becomes 26
     * pixels.
     */
    private int[] coinX;
    private int[] coinY;
    private boolean[] flopVisible;
    private boolean cardMoving;
    private boolean chipMoving;
	
	public final void Draw(Graphics g) {
        //----------------------------------------------------------------------------------
        // Draw Background
        //----------------------------------------------------------------------------------
        BoxImage fImg = Gfx.image[imgFloor];
        int texW = fImg.getWidth();
        int texH = fImg.getHeight();
        boolean altY = true;
          		
        // Tile the floor, flipping every other tile in each direction.
        for(int y = -scrollY; y < App.canvas_height; y += texH) {
            // Toggling before each row makes the first row unflipped, the second flipped, and so
            // on; the column flag works the same way inside the row.
            altY = (altY == false);
            boolean altX = true;
            
            for(int x = -scrollX; x < App.canvas_width; x += texW) {
                altX = (altX == false);
                // Only the altX and altY flags are combined here, so the top-left tile on screen
                // is drawn with options 0.
                int options = ((altX != false) ? 512 : 0)
                              | ((altY != false) ? 1024 : 0);
                
                fImg.draw(g, x, y, options);
            }
        }
        
        // Only IsLoaded(90) is checked, yet images 90 to 94 are all drawn, so they must be loaded
        // together.
        if(!bSaloon) {
            if(Gfx.IsLoaded(90)) {
                Gfx.image[90].draw(g, 0-scrollX, sceneH-scrollY, 32);
                Gfx.image[91].draw(g, 0-scrollX, (sceneH>>1)-scrollY, 2);
                Gfx.image[92].draw(g, sceneW-scrollX, 0-scrollY, 8);
                Gfx.image[93].draw(g, sceneW-scrollX, (sceneH>>1)-scrollY, 8);
                Gfx.image[94].draw(g, sceneW-scrollX, sceneH-scrollY, 40);
            }
            
            if(Gfx.IsLoaded(89)) {
                int shadowX = tableX+4;
                int shadowY = tableY+122;
                
                Gfx.image[89].draw(g, shadowX-scrollX, shadowY-scrollY, 0);
            }
        }
        
        //----------------------------------------------------------------------------------
        // Draw Table
        //----------------------------------------------------------------------------------
        short chairHeight = Gfx.size_data[18];
    
    
        int placedChairs = 0;
    
        // Chairs with a zero coordinate are not placed.
        for(int f=0;f<8;f++) {
            int cX = chairPos[f*2];
            int cY = chairPos[(f*2)+1];
            
            // A chair needs both coordinates non-zero to be drawn, so a chair lying on either
            // table axis is skipped too.
            if(cX!=0 && cY!=0) {
                int chairX = tableX-scrollX+cX;
                int chairY = tableY-chairHeight-scrollY+cY;
                
                // The frame index comes from placedChairs and not from f, so frames run 0, 1, 2
                // over the chairs actually drawn; if chairs 0 and 2 are placed, they get frames 0
                // and 1.
                Gfx.image[imgChairs].draw(g, chairX, chairY, placedChairs, 0);
                placedChairs++;
            }
        }
        
        if (bSaloon && !Config.SIMPLE_TABLE) {
            g.setColor(tableColour);
            // saloonFillRects holds x, y, width, height per rectangle, relative to the table.
            for(int fr=0;fr<saloonFillRects.length;) {
                // fr advances four times per pass, once in each read, which is why the for header
                // has no step.
                int xx = tableX+saloonFillRects[fr++];
                int yy = tableY+saloonFillRects[fr++];
                int www = saloonFillRects[fr++];
                int hhh = saloonFillRects[fr++];
                
                g.fillRect(xx-scrollX, yy-scrollY, www, hhh);
            }
        }
        
        if(!Config.SIMPLE_TABLE) {
            
            Gfx.image[imgTable].draw(g, tableX-scrollX, tableY-scrollY, 0);
            
        } else {
            g.setColor(91, 35, 17);
            
            // Both branches draw an outer rim, then an inset body 3 pixels in on every side and 6
            // smaller overall; only imgTable 98 uses tableColour for the body.
            if(imgTable==98) {
                g.fillRoundRect(tableX-scrollX, tableY-scrollY, tableW, tableH, (tableW/3), (tableH/3));
                g.setColor(tableColour);
                g.fillRoundRect((tableX+3)-scrollX, (tableY+3)-scrollY, tableW-6, tableH-6, (tableW/3), (tableH/3));
            }else{
                g.fillRoundRect(tableX-scrollX, tableY-scrollY, tableW, tableH, (tableW/3), (tableH/3));
                g.setColor(81, 45, 27);
                g.fillRoundRect((tableX+3)-scrollX, (tableY+3)-scrollY, tableW-6, tableH-6, (tableW/3), (tableH/3));
            }
        }
        
        // A loaded logo image takes priority over the text fallback below.
        if(bSaloon && Gfx.IsLoaded(imgLogo)) {
            Gfx.image[imgLogo].draw(g, (tableX+(tableW>>1))-scrollX, (tableY+(tableH>>1))-scrollY, 3);
        }
        else if(bSaloon && Config.SIMPLE_TABLE_LOGO) {
            String s1 = "";
            String s2 = "";
            String s3 = "";
            
            switch(imgLogo) {
            case 0:
                s1 = "Bob's";
                s2 = "San Saba";
                s3 = "Saloon Poker";
                
                break;
            case 1:
                s2 = "";
                s3 = "Llano*City*Saloon";
                
                break;
            case 2:
                s2 = "";
                s3 = "Angel Saloon";
                
                break;
            case 3:
                s2 = "HOLD'EN POKER";
                s3 = "Sally's Place";
               
                break;
            case 4:
                s1 = "San Antonio";
                s2 = "";
                s3 = "FOUR ACES";
                
                break;
            case 5:
                s2 = "saloon";
                s3 = "MeridaN";
                
                break;
            case 6:
                s1 = "E L D O R A D O";
                s2 = "saloon";
                s3 = "Clubs";
                
                break;
            case 7:
                s2 = "s a l o o n";
                s3 = "Beeville";
                
                break;
            case 8:
                s2 = "S A L O O N";
                s3 = "DALLAS";
                
                break;
            case 9:
                s2 = "SALOON";
                s3 = "FORT STOCKTON";
                
                break;
            case 10:
                s1 = "Brawnsville";
                s2 = "";
                s3 = "SALOON";
                
                break;
            case 11:
                s1 = "Grand Saloon";
                s2 = "";
                s3 = "BOSTON";
            
                break;
            case 12:
                s1 = "The town of";
                s2 = "Grand Saloon";
                s3 = "El Paso";
               
                break;
            }
            
            // s1 sits half a font height above the table centre, s3 on the centre, and s2 half a
            // font height below it.
            int odd = (Gfx.hfont[0].getHeight()>>1);
            
            Gfx.hfont[4].drawString(g, s1, (tableX+(tableW>>1))-scrollX, (((tableY+(tableH>>1))-scrollY)-odd), 33);
            Gfx.hfont[0].drawString(g, s3, (tableX+(tableW>>1))-scrollX, (tableY+(tableH>>1))-scrollY, 3);
            Gfx.hfont[6].drawString(g, s2, (tableX+(tableW>>1))-scrollX, (((tableY+(tableH>>1))-scrollY)+odd), 1);
        }
        
        
        // Coin positions are kept in 8.8 fixed point.
        for(int i=0;i<3;i++) {
            int coiX = (coinX[i]>>8)+tableX-scrollX;
            int coiY = (coinY[i]>>8)+tableY-scrollY;
            
            Gfx.image[183].draw(g, coiX, coiY, i, 0);
        }
        
        
        // Draw ACTUAL table cards
        int cardSpacing = ((Gfx.size_data[9]*9)/8);
        int cen_x = (tableX+(tableW>>1))-scrollX-(cardSpacing<<1);
        int cen_y = (tableY+(tableH>>1))-scrollY+(cardSpacing>>1);
        
        // Each threshold on tableState adds more slots: cards 0 to 2 from 302, card 3 from 303 and
        // card 4 from 304.
        if(tableState>=302) {
            for(int c=0;c<3;c++) {
                if(flopVisible[c]) {
                    // The frame is colour*13 plus (12 - value); colour 2 with value 12 gives frame
                    // 26, and value 0 gives frame 38.
                    int frame = (centerCardsColor[c]*13)+(12-centerCardsValue[c]);
                    
                    Gfx.image[181].draw(g, cen_x, cen_y, frame, 0);
                }
                
                // The slot advances even when a card is hidden, so later cards keep their fixed
                // places.
                cen_x+=cardSpacing;
            }
        }
        
        if(tableState>=303) {
            if(flopVisible[3]) {
                int frame = (centerCardsColor[3]*13)+(12-centerCardsValue[3]);
                
                Gfx.image[181].draw(g, cen_x, cen_y, frame, 0);
            }
            
            cen_x+=cardSpacing;
        }
        
        if(tableState>=304) {
            if(flopVisible[4]) {
                int frame = (centerCardsColor[4]*13)+(12-centerCardsValue[4]);
                
                Gfx.image[181].draw(g, cen_x, cen_y, frame, 0);
            }
        }
        
        // The two pocket cards sit one ch (half of size_data[9]) left and right of the player's
        // card point, nudged one pixel apart in y so they overlap visibly.
        int ch = (Gfx.size_data[9]>>1);
        
        // Draw the two pocket cards of each player in the game.
        for(int ff=0;ff<8;ff++) {
            if(!player_inGame[ff]) continue;
            
            int leftX = (po_player[ff].player_cardsX+tableX)-scrollX;
            int leftY = (po_player[ff].player_cardsY+tableY)-scrollY;
        
            // Face-down cards use frame 0 of image 182 and face-up cards use image 181 with the
            // same frame formula as the community cards.
            if(po_player[ff].cardFaceUp == false) {
                if(po_player[ff].cardVisible[0])        Gfx.image[182].draw(g, (leftX-ch)+1, (leftY-1), 0, 0);
                if(po_player[ff].cardVisible[1])         Gfx.image[182].draw(g, (leftX+ch)-1, (leftY+1), 0, 0);
            } else {
                if(po_player[ff].cardVisible[0]) {
                    int frame = (po_player[ff].cardColor[0]*13)+(12-po_player[ff].cardValue[0]);
                    
                    Gfx.image[181].draw(g, (leftX-ch)+1, (leftY-1), frame, 0);
                }
                
                if(po_player[ff].cardVisible[1]) {
                    int frame = (po_player[ff].cardColor[1]*13)+(12-po_player[ff].cardValue[1]);
                    
                    Gfx.image[181].draw(g, (leftX+ch)-1, (leftY+1), frame, 0);
                }
            }
            
            
        }
        
        
        
        // Draw winning cards.
        if(showWinningCards && (App.frameCount & 3)!=0) {
            for(int i=0;i<winningCards_count;i++) {
                Gfx.image[182].draw(g, winningCardLocationsX[i]+tableX-scrollX, winningCardLocationsY[i]+tableY-scrollY, 2, 0);
            }
        }
        
        // Draw chips for each active player.
        for(int i=0;i<8;i++) {
            // Chips are drawn only for players that are both active and have bet chips, before the
            // players so the players cover them.
            if(!po_player[i].isActivePlayer || !po_player[i].hasBetChips) continue;
            
            int posX = po_player[i].player_chipsX+tableX-scrollX;
            int posY = po_player[i].player_chipsY+tableY-scrollY;
            
            Gfx.image[183].draw(g, posX, posY, 3, 0);
            po_player[i].DrawChipsIndicator(g, posX, posY);
        }
        
        // Draw 'Flying' card.
        if(cardMoving) {
            // cardX, cardX2 and cardY are 8.8 fixed point like the coins; move type 602 adds a
            // second card at cardX2 on the same row.
            Gfx.image[182].draw(g, (cardX>>8)+tableX-scrollX, (cardY>>8)+tableY-scrollY, 0, 0);
            
            if(card_movetype == 602) {
                Gfx.image[182].draw(g, (cardX2>>8)+tableX-scrollX, (cardY>>8)+tableY-scrollY, 0, 0);
            }
        }
        
        if(chipMoving) {
            // A moving chip uses the same cardX and cardY as a flying card.
            Gfx.image[183].draw(g, (cardX>>8)+tableX-scrollX, (cardY>>8)+tableY-scrollY, 3, 0);
        }
        
        // Draw the players still in the game.
        for(int i=0;i<8;i++) {
            if(player_inGame[i]) po_player[i].Draw(g, tableX-scrollX, (tableY-chairHeight)-scrollY);
        }
        
        
        // pCX and pCX2 centre images 84 and 79 on the screen, and pCY centres 79 vertically inside
        // 84.
        int pCX = ((App.canvas_width-Gfx.image[84].getWidth())>>1);
        int pCX2 = ((App.canvas_width-Gfx.image[79].getWidth())>>1);
        
        int pCY = (Gfx.image[84].getHeight()-Gfx.image[79].getHeight())>>1;
        
        Gfx.image[84].draw(g, pCX, topStripY, 0);
        Gfx.image[79].draw(g, pCX2, topStripY+pCY, 0);
        
        
        int ti = (Config.SINGLE_MEDIUM_FONT)?(2):(3);
        int st = (Config.SINGLE_MEDIUM_FONT)?(2):(1);
        int ovf = Gfx.size_data[12];
        
        
        // The x is pCX2 + (pCX2 - pCX); with a 240 canvas and widths 200 and 100 this gives 70 +
        // 50 = 120.
        Gfx.hfont[ti].drawTextLine(g, chipStr, (pCX2<<1)-pCX, topStripY+(Gfx.image[84].getHeight()>>1), 2, null, 0, 0);
    
        
    
        int buttonHeight1 = Gfx.image[74].getHeight();
        int buttonWidth1 =    Gfx.image[74].getWidth();
        
        int td = Gfx.image[76].getHeight()>>1;
        // Subtraction binds tighter than the shift, so this is (w74 - w76) >> 1; widths 60 and 40
        // give 10.
        int emd = Gfx.image[74].getWidth()-(Gfx.image[76].getWidth())>>1;
        int emd_y = (Gfx.image[74].getHeight()-(Gfx.image[76].getHeight()))>>1;
        
        int bo = this.buttonHeight;
        
        // The three buttons sit 3/4, 2/4 and 1/4 of buttonHeight1*bo above botStripY; with height
        // 20 and bo 4 that is 60, 40 and 20.
        int buttons0Offset = buttonHeight1*3*bo/4;
        
        // currentButtons holds the shown choice plus 100, so the label is only rebuilt on change.
        if(choiceButtons[0]>=0 && (choiceButtons[0]+100!=currentButtons[0])) {
            buttonStr0 = getButtonString(choiceButtons[0]);
            // buttonX0 comes from tempLen as it stands after getButtonString returns.
            buttonX0 = (buttonWidth1-tempLen)>>1;
            
            currentButtons[0] = choiceButtons[0]+100;
        }
        
        
        int xx = this.topStripX;
        int yy = (botStripY-(buttons0Offset));
        
        Gfx.image[74].draw(g, xx, yy, 0);
        
        // The selected button uses image 76 and font 2, and the others use image 75 and font st.
        if(selectedButton==0) {
            Gfx.image[76].draw(g, xx+emd, yy+emd_y, 0);
            int ow = Gfx.image[76].getWidth();
            
            Gfx.DrawWrappedString(g, 2, buttonStr0, xx+emd+(ow>>1), yy+emd_y+td, ow, 3);
        } else {
            Gfx.image[75].draw(g, xx+emd, yy+emd_y, 0);
            int ow = Gfx.image[75].getWidth();
            
            Gfx.DrawWrappedString(g, st, buttonStr0, xx+emd+(ow>>1), yy+emd_y+td, ow, 3);
        }
            
        if(choiceButtons[1]>=0 && (choiceButtons[1]+100!=currentButtons[1])) {
            buttonStr1 = getButtonString(choiceButtons[1]);
            buttonX1 = (buttonWidth1-tempLen)>>1;
            
            currentButtons[1] = choiceButtons[1]+100;
        }
        
        
        int buttons1Offset = buttonHeight1*2*bo/4;
        
        xx = this.topStripX;
        yy = (botStripY-(buttons1Offset));
        
        Gfx.image[74].draw(g, xx, yy, 0);
        
        if(selectedButton==1) {
            Gfx.image[76].draw(g, xx+emd, yy+emd_y, 0);
            int ow = Gfx.image[76].getWidth();
            
            Gfx.DrawWrappedString(g, 2, buttonStr1, xx+emd+(ow>>1), yy+emd_y+(Gfx.image[76].getHeight()>>1), ow, 3);
        } else {
            Gfx.image[75].draw(g, xx+emd, yy+emd_y, 0);
            int ow = Gfx.image[75].getWidth();
            
            
            Gfx.DrawWrappedString(g, st, buttonStr1, xx+emd+(ow>>1), yy+emd_y+(Gfx.image[76].getHeight()>>1), ow, 3);
        }
        
    
        // DRAW 3RD
        if(choiceButtons[2]>=0 && (choiceButtons[2]+100!=currentButtons[2])) {
            buttonStr2 = getButtonString(choiceButtons[2]);
            buttonX2 = (buttonWidth1-tempLen)>>1;
            
            currentButtons[2] = choiceButtons[2]+100;
        }
        
        
        
        
        int buttons2Offset = buttonHeight1*bo/4;
        
        xx = this.topStripX;
        yy = (botStripY-(buttons2Offset));
    
        // The third row uses image 77 as its background instead of 74, and btd centres image 80
        // inside it.
        Gfx.image[77].draw(g, xx, yy, 0);
        
        int btd = (Gfx.image[77].getHeight()-Gfx.image[80].getHeight())>>1;
        
        // DO BUTTON
        if(selectedButton==2) {        
            Gfx.image[76].draw(g, xx+emd, yy+emd_y, 0);
        
            int ow = Gfx.image[76].getWidth();
            
            Gfx.DrawWrappedString(g, 2, buttonStr2, xx+emd+(ow>>1), yy+emd_y+(Gfx.image[76].getHeight()>>1), ow, 3);
        } else {
            Gfx.image[75].draw(g, xx+emd, yy+emd_y, 0);
        
            int ow = Gfx.image[75].getWidth();
            Gfx.DrawWrappedString(g, st, buttonStr2, xx+emd+(ow>>1), yy+emd_y+(Gfx.image[76].getHeight()>>1), ow, 3);
        }
        
        // Draw raise value
        int ow = Gfx.image[80].getWidth();
        
        // The raise box is placed from the width of image 77 minus xx and topEdge, not from the
        // canvas width.
        Gfx.image[80].draw(g, Gfx.image[77].getWidth()-xx-topEdge, yy+btd, 8);
        Gfx.hfont[ti].drawString(g, raiseStr, (Gfx.image[77].getWidth()-xx-topEdge)-(ow>>1), yy+btd+ovf, 1, false);
        
        // Draw slider
        Gfx.image[82].draw(g, xx+raiseX, yy+raiseY, 0);
                
        // raiseLevel runs from 0 to 32; the part beyond it is blacked out.
        int ff = raiseLevel*raiseW/32;
                
        if(ff<raiseW) {
            g.setColor(0, 0, 0);
            g.fillRect(xx+raiseX+ff, yy+raiseY, raiseW-ff, raiseH);
        }
        
        // Frames 0 and 1 of image 83 cap the slider's left and right ends.
        Gfx.image[83].draw(g, xx+raiseX, yy+raiseY, 0, 0);
        Gfx.image[83].draw(g, xx+raiseX+raiseW, yy+raiseY, 1, 8);
        
        // The bottom strip is tiled across the canvas and drawn after the buttons, so it covers
        // any part of them that reaches below botStripY.
        Gfx.drawTiledImage(g, 77, xx, botStripY, App.canvas_width);
        
        
        Gfx.image[79].draw(g, xx+topEdge, botStripY+topEdge, 0);
        Gfx.hfont[ti].drawTextLine(g, potStr, xx+(topEdge<<1), botStripY+topEdge+ovf, 0, null, 0, 0);
        
        
        
        
        // Despite its name, this holds the width of image 75.
        int menuHeight = Gfx.image[75].getWidth();
    
        if(menuPressed) {
            Gfx.image[76].draw(g, (App.canvas_width-xx-topEdge), botStripY+(topEdge>>1), 8);
            // The label x is the reference point minus half of (menuHeight + menuStrW); with
            // reference 230, width 50 and label 30, it starts at 190.
            Gfx.hfont[2].drawTextLine(g, menuStr, (App.canvas_width-xx-topEdge)-((menuHeight+menuStrW)>>1), (botStripY)+topEdge+ovf, 0, null, 0, 0);
        } else {
            Gfx.image[75].draw(g, (App.canvas_width-xx-topEdge), botStripY+(topEdge>>1), 8);
            Gfx.hfont[st].drawTextLine(g, menuStr, (App.canvas_width-xx-topEdge)-((menuHeight+menuStrW)>>1), (botStripY)+topEdge+ovf, 0, null, 0, 0);        
        }
            
        // The medal is drawn only while the medal screen is active and showMedal is not negative.
        if(medalScreenActive && showMedal>=0) {
            Menus.drawMedal(g);
        }
        
        if(showWinScreen || showMovingPlayers) {
            int fHeight = Gfx.hfont[0].getHeight();
            // sy centres the block of lines on the screen; with midy 160, three lines and a font
            // height of 12 it starts at 142.
            int sy = App.canvas_midy-(numWinlines*fHeight/2);
            
            if(Config.SIMPLE_TABLE_LOGO) {
                // The outer band is 2 pixels larger on each side than the inner one, and both
                // start half a font height above sy and are one line taller than the text.
                int nlHeight = ((numWinlines+1)*fHeight);
                
                g.setColor(0xffde3d);
                g.fillRect(0, sy-(fHeight>>1)-2, App.canvas_width, nlHeight+4);
                g.setColor(113, 28, 24);
                g.fillRect(0, sy-(fHeight>>1), App.canvas_width, nlHeight);
            }
            
            Gfx.hfont[0].drawTextLine(g, winline1, App.canvas_midx, sy, 1, null, 0, 0);
            sy+=fHeight;
            
            // At most three lines are drawn, so a numWinlines above 3 still shows only winline1 to
            // winline3 while the band grows taller.
            if(numWinlines>1) {
                Gfx.hfont[0].drawTextLine(g, winline2, App.canvas_midx, sy, 1, null, 0, 0);
                sy+=fHeight;
            }
            
            if(numWinlines>2) {
                Gfx.hfont[0].drawTextLine(g, winline3, App.canvas_midx, sy, 1, null, 0, 0);
            }
        }
    }
}
