/*
 * Paints one complete frame of the poker table scene in layers from back to front: the floor
 * tiles, outdoor decorations, chairs, the table or a saloon table with its logo, the coins, the
 * community and player cards, bets, moving cards or chips, the player avatars, and then the fixed
 * screen overlays (chip strip, action buttons, raise bar, pot and menu strip, medal, win text).
 * Everything on the table is placed at an offset from tableX/tableY minus scrollX/scrollY, so a
 * scroll change moves the scene while the strips and buttons stay put. Draw only reads state held
 * in the fields, apart from caching the three button labels, and later layers cover earlier ones,
 * so the order of the blocks sets what is on top.
 */
package c2ma.android.GovernorOfPoker.qhd3;

import javax.microedition.lcdui.Graphics;

public class Table extends Globals {
    /**
     * Shared with other code as the table's size in pixels; the simple-table fallback and the logo
     * centring use it, and the real table image does not.
     */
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
     * Holds eight seats as x,y pairs relative to the table; seat i is at index 2i and 2i+1.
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
     * Holds rectangles relative to the table, four values each (x, y, width, height), so the
     * length must be a multiple of four.
     */
    private int[] saloonFillRects;
    private int sceneH;
    private int sceneW;
    private int scrollX;
    private int scrollY;
    private int selectedButton;
    private int showMedal;
    private boolean showMovingPlayers; //show moving players
    private boolean showWinScreen;
    private boolean showWinningCards;
    private int tableColour;
    private int tableState;
    private int tableX;
    private int tableY;
    /**
     * Read straight after getButtonString to centre a label; Draw never sets it itself.
     */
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
    /**
     * Holds the last label code shown on each button plus 100, which lets Draw tell when a label
     * must be rebuilt.
     */
    private int[] currentButtons;
    private int[] winningCardLocationsX;
    private int[] winningCardLocationsY;
    /**
     * Coin positions in fixed point with 8 fractional bits; Draw shifts them right by 8, so 0x1280
     * places a coin 18 pixels from the table origin.
     */
    private int[] coinX;
    private int[] coinY;
    /**
     * One flag for each of the five community card slots; a slot that is hidden keeps its place in
     * the row.
     */
    private boolean[] flopVisible;
    private boolean cardMoving;
    private boolean chipMoving;

    public final void Draw(Graphics g) {
        int xOffset;
        int yOffset;

        BoxImage image = Gfx.image[imgFloor];
        final int tileW = image.getWidth();
        final int tileH = image.getHeight();
        boolean[] bFlipY = new boolean[1];
        bFlipY[0] = true;
        int baseX, baseY;

        // Tiles start at the negated scroll offset and repeat until they pass the canvas edge, so
        // the floor always covers the whole screen whatever the scroll.
        baseY = -scrollY;
        while (baseY < App.canvas_height) {

            //flip the stuff (mod 2)
            bFlipY[0] = !bFlipY[0];
            baseX = -scrollX;
            boolean[] bFlipX = new boolean[1];
            bFlipX[0] = true;

            // The X flag is toggled before each tile and reset to true for each row, so the first
            // column gets no 512 bit and every second column gets it; rows alternate the 1024 bit
            // in the same way.
            while (baseX < App.canvas_width) {
                //flip the stuff (mod 2)
                bFlipX[0] = !bFlipX[0];

                image.draw(g,
                        baseX,
                        baseY,
                        (bFlipX[0] ? 512 : 0) | (bFlipY[0] ? 1024 : 0) | 0);

                baseX += tileW;
            }
            baseY += tileH;
        }
        // The outdoor pieces 90 to 94 and the image 89 beside the table are drawn only outside the
        // saloon, and only when loaded, because Gfx.image may not hold them.
        if (!bSaloon) {
            if (Gfx.IsLoaded(90)) {
                Gfx.image[90].draw(g, 0 - scrollX, sceneH - scrollY, Graphics.BOTTOM);
                Gfx.image[91].draw(g, 0 - scrollX, (sceneH >> 1) - scrollY, Graphics.VCENTER);
                Gfx.image[92].draw(g, sceneW - scrollX, 0 - scrollY, Graphics.RIGHT);
                Gfx.image[93].draw(g, sceneW - scrollX, (sceneH >> 1) - scrollY, Graphics.RIGHT);
                Gfx.image[94].draw(g, sceneW - scrollX, sceneH - scrollY, Graphics.BOTTOM | Graphics.RIGHT);
            }

            if (Gfx.IsLoaded(89)) {
                xOffset = tableX + 4;
                yOffset = tableY + 122;
                Gfx.image[89].draw(g, xOffset - scrollX, yOffset - scrollY, 0);
            }
        }

        int sizeFactor = Gfx.size_data[18];
        final int offset2 = tableY - sizeFactor;
        final int offset = tableX;
        int dy;
        int dx;
        int i_count = 0;
        // i_count advances only for chairs that are placed, so the chair image frames are numbered
        // by placed chair and not by seat index.
        for (int i = 0; i < 8; i++) {
            dx = chairPos[(i << 1)];
            dy = chairPos[(i << 1) + 1];
            // chairs with a zero coordinate are not placed
            if ((dx == 0) || (dy == 0)) {
                continue;
            }
            // Chairs and avatars share the origin tableY minus size_data[18], so they line up with
            // each other and not with the cards.
            yOffset = dy + (offset2 - scrollY);
            image = Gfx.image[imgChairs];

            xOffset = dx + (offset - scrollX);
            image.draw(g, xOffset, yOffset, i_count++, 0);
        }
        if (bSaloon) {
            if (!Config.SIMPLE_TABLE) {
                g.setColor(tableColour);
                xOffset = tableX;
                yOffset = tableY;
                int i = 0;
                // The index goes up four times per loop, once per coordinate, in left-to-right
                // order; Java evaluates the arguments in that order, so x, y, width, height are
                // read in sequence.
                while (i < saloonFillRects.length) {
                    g.fillRect(xOffset + saloonFillRects[i++] - scrollX, yOffset + saloonFillRects[i++] - scrollY, saloonFillRects[i++], saloonFillRects[i++]);
                }
            }
        }
        if (!Config.SIMPLE_TABLE) {
            //draw the table

            image = Gfx.image[imgTable];
            final int nParam = 0;

            image.draw(g, tableX - scrollX, tableY - scrollY, nParam);
        } else {

            // Without table art, the rounded rectangle outline is brown with a 3 pixel inner inset
            // and corner arcs a third of the table size; only table 98 uses tableColour inside,
            // and the others use a fixed darker brown.
            g.setColor(91, 35, 17);
            if (imgTable == 98) {

                g.fillRoundRect(tableX - scrollX, tableY - scrollY, tableW, tableH, tableW / 3, tableH / 3);
                g.setColor(tableColour);
                g.fillRoundRect(tableX - scrollX + 3, tableY - scrollY + 3, tableW - 6, tableH - 6, tableW / 3, tableH / 3);
            } else {
                g.fillRoundRect(tableX - scrollX, tableY - scrollY, tableW, tableH, tableW / 3, tableH / 3);
                g.setColor(81, 45, 27);
                g.fillRoundRect(tableX - scrollX + 3, tableY - scrollY + 3, tableW - 6, tableH - 6, tableW / 3, tableH / 3);
            }
        }
        // A loaded logo image is preferred; the text logo is a fallback for saloons only when
        // SIMPLE_TABLE_LOGO is set.
        if (bSaloon && Gfx.IsLoaded(imgLogo)) {
            image = Gfx.image[imgLogo];
            xOffset = tableX + (tableW >> 1);
            yOffset = tableY + (tableH >> 1);
            image.draw(g, xOffset - scrollX, yOffset - scrollY, 3);
        } else if (bSaloon && Config.SIMPLE_TABLE_LOGO) {
            String stringToUse1 = "";
            String stringToUse2;
            String stringToUse3;
            // Cases that do not set the first line keep the value it was given when declared; the
            // default case blanks the other two.
            switch (imgLogo) {
                case 0:
                    stringToUse1 = "Bob's";
                    stringToUse2 = "San Saba";
                    stringToUse3 = "Saloon Poker";
                    break;
                case 1:
                    stringToUse2 = "";
                    stringToUse3 = "Llano*City*Saloon";
                    break;
                case 2:
                    stringToUse2 = "";
                    stringToUse3 = "Angel Saloon";
                    break;
                case 3:
                    stringToUse2 = "HOLD'EN POKER";
                    stringToUse3 = "Sally's Place";
                    break;
                case 4:
                    stringToUse1 = "San Antonio";
                    stringToUse2 = "";
                    stringToUse3 = "FOUR ACES";
                    break;
                case 5:
                    stringToUse2 = "saloon";
                    stringToUse3 = "MeridaN";
                    break;
                case 6:
                    stringToUse1 = "E L D O R A D O";
                    stringToUse2 = "saloon";
                    stringToUse3 = "Clubs";
                    break;
                case 7:
                    stringToUse2 = "s a l o o n";
                    stringToUse3 = "Beeville";
                    break;
                case 8:
                    stringToUse2 = "S A L O O N";
                    stringToUse3 = "DALLAS";
                    break;
                case 9:
                    stringToUse2 = "SALOON";
                    stringToUse3 = "FORT STOCKTON";
                    break;
                case 10:
                    stringToUse1 = "Brawnsville";
                    stringToUse2 = "";
                    stringToUse3 = "SALOON";
                    break;
                case 11:
                    stringToUse1 = "Grand Saloon";
                    stringToUse2 = "";
                    stringToUse3 = "BOSTON";
                    break;
                case 12:
                    stringToUse1 = "The town of";
                    stringToUse2 = "Grand Saloon";
                    stringToUse3 = "El Paso";
                    break;
                default:
                    stringToUse2 = "";
                    stringToUse3 = "";
                    break;
            }
            // The three lines sit around the table centre: the first ends half a font-0 height
            // above it, the third is centred on it, and the second starts half a height below.
            int halfFontH = (Gfx.hfont[0].getHeight() >> 1);
            Gfx.hfont[4].drawString(g, stringToUse1, tableX + (tableW >> 1) - scrollX, tableY + (tableH >> 1) - scrollY - halfFontH, 33);
            Gfx.hfont[0].drawString(g, stringToUse3, tableX + (tableW >> 1) - scrollX, tableY + (tableH >> 1) - scrollY, 3);
            Gfx.hfont[6].drawString(g, stringToUse2, tableX + (tableW >> 1) - scrollX, tableY + (tableH >> 1) - scrollY + halfFontH, 1);
        }
//draw the coins
        int i;
        // Coin piles 0 to 2 use the frame matching their index in image 183; frame 3 of the same
        // image is the bet pile used further down.
        for (i = 0; i < 3; i++) {
            xOffset = (coinX[i] >> 8) + tableX - scrollX;
            yOffset = (coinY[i] >> 8) + tableY - scrollY;
            image = Gfx.image[183];

            image.draw(g, xOffset, yOffset, i, 0);
        }

        // Community card spacing is the card width times 9/8, so a card 16 wide gives 18; startX
        // begins two spacings left of the table centre, so five slots span centre minus 2s to
        // centre plus 2s.
        int spacingX = (Gfx.size_data[9]) * 9 / 8;

        int startX = tableX + (tableW >> 1) - scrollX - (spacingX << 1);
        int startY = tableY + (tableH >> 1) - scrollY + (spacingX >> 1);

        // tableState thresholds reveal the board in stages: 302 or more shows the first three
        // slots, 303 adds the fourth and 304 the fifth. startX still advances past hidden slots.
        if (tableState >= 302) {
            for (i = 0; i < 3; i++) {
                if (flopVisible[i]) {
                    // The frame index is colour times 13 plus 12 minus value, so colour 2 with
                    // value 0 gives frame 38 and value 12 gives frame 26.
                    int cardId = (centerCardsColor[i] * 13) + (12 - centerCardsValue[i]);

                    Gfx.image[181].draw(g, startX, startY, cardId, 0);
                }
                startX += spacingX;
            }
        }

        if (tableState >= 303) {
            if (flopVisible[3]) {
                int cardId = (centerCardsColor[3] * 13) + (12 - centerCardsValue[3]);
                Gfx.image[181].draw(g, startX, startY, cardId, 0);
            }
            startX += spacingX;
        }

        if (tableState >= 304 && flopVisible[4]) {
            int cardId = (centerCardsColor[4] * 13) + (12 - centerCardsValue[4]);
            Gfx.image[181].draw(g, startX, startY, cardId, 0);
        }

        int cardHalfWidth = (Gfx.size_data[9]) >> 1;
        //draw the players' cards

        int x;
        int y;
        // Each player's two cards straddle the card anchor by half a card width, less one pixel,
        // with a one pixel vertical stagger in opposite directions, so they overlap slightly.
        for (i = 0; i < 8; i++) {
            if (player_inGame[i]) {
                xOffset = po_player[i].player_cardsX + tableX - scrollX;
                yOffset = po_player[i].player_cardsY + tableY - scrollY;

                // Face-down cards all use frame 0 of the back image 182; face-up cards use the
                // same colour and value frame formula as the board.
                if (!po_player[i].cardFaceUp) {
                    if (po_player[i].cardVisible[0]) {
                        x = xOffset - cardHalfWidth + 1;
                        y = yOffset - 1;

                        Gfx.image[182].draw(g, x, y, 0, 0);
                    }
                    if (po_player[i].cardVisible[1]) {
                        x = xOffset + cardHalfWidth - 1;
                        y = yOffset + 1;

                        Gfx.image[182].draw(g, x, y, 0, 0);
                    }
                } else {
                    if (po_player[i].cardVisible[0]) {
                        x = xOffset - cardHalfWidth + 1;
                        y = yOffset - 1;

                        int cardId = (po_player[i].cardColor[0] * 13) + (12 - po_player[i].cardValue[0]);

                        Gfx.image[181].draw(g, x, y, cardId, 0);
                    }
                    if (po_player[i].cardVisible[1]) {
                        x = xOffset + cardHalfWidth - 1;
                        y = yOffset + 1;

                        int cardId = (po_player[i].cardColor[1] * 13) + (12 - po_player[i].cardValue[1]);

                        Gfx.image[181].draw(g, x, y, cardId, 0);
                    }
                }
            }
        }

        // winning cards blink
        if (showWinningCards && (App.frameCount & 0x3) != 0) {
            for (i = 0; i < winningCards_count; i++) {
                Gfx.image[182].draw(g, winningCardLocationsX[i] + tableX - scrollX, winningCardLocationsY[i] + tableY - scrollY, 0x02, 0);
            }
        }

        //draw the current bets
        for (i = 0; i < 8; i++) {
            // Only active players who have bet chips get a bet pile, which is drawn with frame 3
            // of the coin image and followed by the player's own chip amount indicator.
            if (po_player[i].isActivePlayer && po_player[i].hasBetChips) {
                xOffset = po_player[i].player_chipsX + tableX - scrollX;
                yOffset = po_player[i].player_chipsY + tableY - scrollY;
                Gfx.image[183].draw(g, xOffset, yOffset, 3, 0);
                po_player[i].DrawChipsIndicator(g, xOffset, yOffset);
            }
        }

        //draw cards that are moving around
        if (cardMoving) {
            // The moving card uses fixed-point cardX/cardY shifted by 8; move type 602 deals two
            // cards at once, sharing the Y and taking the second X from cardX2.
            yOffset = (cardY >> 8) + tableY - scrollY;

            Gfx.image[182].draw(g, (cardX >> 8) + tableX - scrollX, yOffset, 0, 0);

            if (card_movetype == 602) {
                Gfx.image[182].draw(g, (cardX2 >> 8) + tableX - scrollX, yOffset, 0, 0);
            }
        }

        // A moving chip pile reuses the card position fields, so a card and a chip animation
        // cannot be shown at different places in the same frame.
        if (chipMoving) {
            yOffset = (cardY >> 8) + tableY - scrollY;

            Gfx.image[183].draw(g, (cardX >> 8) + tableX - scrollX, yOffset, 3, 0);
        }

        //draw avatars
        for (i = 0; i < 8; i++) {
            if (player_inGame[i]) {

                po_player[i].Draw(g, tableX - scrollX, tableY - sizeFactor - scrollY);

            }
        }

        int fontNo;
        int buttonFontNo;

        // With SINGLE_MEDIUM_FONT both the strip text and the unselected button text use font 2;
        // otherwise the strip uses 3 and the buttons use 1.
        if (Config.SINGLE_MEDIUM_FONT) {
            fontNo = 2;
        } else {
            fontNo = 3;
        }

        if (Config.SINGLE_MEDIUM_FONT) {
            buttonFontNo = 2;
        } else {
            buttonFontNo = 1;
        }

        int fontH = Gfx.size_data[12];

        // The chip box 79 is centred inside strip 84 both ways; the chip text x equals 2 ×
        // xOffset2 − xOffset, so with a canvas 240 wide, a strip 200 wide and a box 160 wide, the
        // strip starts at 20, the box at 40 and the text at 60.
        xOffset = (App.canvas_width - Gfx.image[84].getWidth()) >> 1;
        int xOffset2 = (App.canvas_width - Gfx.image[79].getWidth()) >> 1;
        yOffset = (Gfx.image[84].getHeight() - Gfx.image[79].getHeight()) >> 1;
        Gfx.image[84].draw(g, xOffset, topStripY, 0);
        Gfx.image[79].draw(g, xOffset2, yOffset + topStripY, 0);

        Gfx.hfont[fontNo].drawTextLine(g, chipStr, (xOffset2 << 1) - xOffset, (Gfx.image[84].getHeight() >> 1) + topStripY, 2, null, 0, 0);

        // Draw the buttons on the screen.
        int XDiff;
        int YDiff;
        int halfButtonH;
        int w;
        int h;

        int tempY;
        int textW;
        h = Gfx.image[74].getHeight();
        w = Gfx.image[74].getWidth();

        int yo = buttonHeight;

        // A label is rebuilt only when the button has a non-negative code that differs from the
        // cached one, so getButtonString is not called every frame; a negative code leaves the
        // previous label on screen.
        if (choiceButtons[0] >= 0 && choiceButtons[0] != currentButtons[0] - 100) {
            buttonStr0 = getButtonString(choiceButtons[0]);
            buttonX0 = (w - tempLen) >> 1;
            currentButtons[0] = 100 + choiceButtons[0];
        }

        XDiff = (Gfx.image[74].getWidth() - Gfx.image[76].getWidth()) >> 1;
        YDiff = (Gfx.image[74].getHeight() - Gfx.image[76].getHeight()) >> 1;
        halfButtonH = Gfx.image[76].getHeight() >> 1;

        // The three rows stack upward from botStripY by quarters of h times buttonHeight: with h
        // 20 and buttonHeight 1 the first, second and third rows start 15, 10 and 5 pixels above
        // the bottom strip.
        tempY = (botStripY - ((h * 3 * yo) / 4));

        Gfx.image[74].draw(g, topStripX, tempY, 0);

        // The selected button swaps in highlight image 76 and always font 2; the others use image
        // 75 and the button font, with the label wrapped to the image width and centred.
        if (selectedButton == 0) {
            Gfx.image[76].draw(g, topStripX + XDiff, tempY + YDiff, 0);
            textW = Gfx.image[76].getWidth();
            Gfx.DrawWrappedString(g, 2, buttonStr0, topStripX + XDiff + (textW >> 1), tempY + YDiff + halfButtonH, textW, 3);
        } else {
            Gfx.image[75].draw(g, topStripX + XDiff, tempY + YDiff, 0);
            textW = Gfx.image[75].getWidth();
            Gfx.DrawWrappedString(g, buttonFontNo, buttonStr0, topStripX + XDiff + (textW >> 1), tempY + YDiff + halfButtonH, textW, 3);
        }

        if (choiceButtons[1] >= 0 && choiceButtons[1] != currentButtons[1] - 100) {
            buttonStr1 = getButtonString(choiceButtons[1]);
            buttonX1 = (w - tempLen) >> 1;
            currentButtons[1] = 100 + choiceButtons[1];
        }

        tempY = (botStripY - ((h * 2 * yo) / 4));
        Gfx.image[74].draw(g, topStripX, tempY, 0);

        if (selectedButton == 1) {
            Gfx.image[76].draw(g, topStripX + XDiff, tempY + YDiff, 0);
            textW = Gfx.image[76].getWidth();
            Gfx.DrawWrappedString(g, 2, buttonStr1, topStripX + XDiff + (textW >> 1), tempY + YDiff + halfButtonH, textW, 3);
        } else {
            Gfx.image[75].draw(g, topStripX + XDiff, tempY + YDiff, 0);
            textW = Gfx.image[75].getWidth();
            Gfx.DrawWrappedString(g, buttonFontNo, buttonStr1, topStripX + XDiff + (textW >> 1), tempY + YDiff + halfButtonH, textW, 3);
        }

        if (choiceButtons[2] >= 0 && choiceButtons[2] != currentButtons[2] - 100) {
            buttonStr2 = getButtonString(choiceButtons[2]);
            buttonX2 = (w - tempLen) >> 1;
            currentButtons[2] = 100 + choiceButtons[2];
        }

        tempY = (botStripY - ((h * yo) / 4));

        // The third row uses background 77 instead of 74, but the highlight is still placed with
        // XDiff/YDiff worked out from 74 against 76.
        Gfx.image[77].draw(g, topStripX, tempY, 0);

        int YDiff3 = (Gfx.image[77].getHeight() - Gfx.image[80].getHeight()) >> 1;
        if (selectedButton == 2) {
            Gfx.image[76].draw(g, topStripX + XDiff, tempY + YDiff, 0);
            textW = Gfx.image[76].getWidth();
            Gfx.DrawWrappedString(g, 2, buttonStr2, topStripX + XDiff + (textW >> 1), tempY + YDiff + halfButtonH, textW, 3);
        } else {
            Gfx.image[75].draw(g, topStripX + XDiff, tempY + YDiff, 0);
            textW = Gfx.image[75].getWidth();
            Gfx.DrawWrappedString(g, buttonFontNo, buttonStr2, topStripX + XDiff + (textW >> 1), tempY + YDiff + halfButtonH, textW, 3);
        }

        // Draw raise string.
        int raiseBoxW = Gfx.image[80].getWidth();
        // The raise box is right-aligned against the width of image 77, inset by topStripX and
        // topEdge, and its text is centred on the box's middle.
        Gfx.image[80].draw(g, Gfx.image[77].getWidth() - topStripX - topEdge, tempY + YDiff3, Graphics.RIGHT);

        Gfx.hfont[fontNo].drawString(g, raiseStr, Gfx.image[77].getWidth() - topStripX - topEdge - (raiseBoxW >> 1), tempY + YDiff3 + fontH, 1, false);

        // Draw raise bar.
        Gfx.image[82].draw(g, topStripX + raiseX, tempY + raiseY, 0);
        // raiseLevel is measured out of 32: with level 8 and raiseW 64 the bar fills 16 pixels and
        // the other 48 are covered in black, and a level of 32 or more leaves no black part.
        int raiseBarLength = (raiseLevel * raiseW) / 32;
        if (raiseBarLength < raiseW) {
            g.setColor(0, 0, 0);
            g.fillRect(topStripX + raiseX + raiseBarLength, tempY + raiseY, raiseW - raiseBarLength, raiseH);
        }
        // Frames 0 and 1 of image 83 cap the left and right ends of the bar; the right cap is
        // anchored to its own right edge.
        Gfx.image[83].draw(g, topStripX + raiseX, tempY + raiseY, 0, 0x00);
        Gfx.image[83].draw(g, topStripX + raiseX + raiseW, tempY + raiseY, 1, Graphics.RIGHT);

        // The bottom strip tiles image 77 across the full canvas width, then the pot box and pot
        // text are inset by topEdge from its left end.
        Gfx.drawTiledImage(g, 77, topStripX, botStripY, App.canvas_width);
        Gfx.image[79].draw(g, topStripX + topEdge, botStripY + topEdge, 0);
        Gfx.hfont[fontNo].drawTextLine(g, potStr, topStripX + (topEdge << 1), botStripY + topEdge + fontH, 0, null, 0, 0);

        // The menu text x is the right edge minus half the sum of the button and text widths,
        // which centres the text in the button; the width of image 75 is used even when the
        // pressed image 76 is drawn.
        int menuButtonW = Gfx.image[75].getWidth();
        if (menuPressed) {

            Gfx.image[76].draw(g, App.canvas_width - topStripX - topEdge, botStripY + (topEdge >> 1), Graphics.RIGHT);
            Gfx.hfont[2].drawTextLine(g, menuStr, App.canvas_width - topStripX - topEdge - ((menuButtonW + menuStrW) >> 1), botStripY + topEdge + fontH, 0, null, 0, 0);

        } else {

            Gfx.image[75].draw(g, App.canvas_width - topStripX - topEdge, botStripY + (topEdge >> 1), Graphics.RIGHT);
            Gfx.hfont[buttonFontNo].drawTextLine(g, menuStr, App.canvas_width - topStripX - topEdge - ((menuButtonW + menuStrW) >> 1), botStripY + topEdge + fontH, 0, null, 0, 0);
        }

        // The medal is drawn only when the medal screen is active and showMedal is not negative.
        if (medalScreenActive) {
            if (showMedal >= 0) {
                Menus.drawMedal(g);

            }
        }

        // win lines, centred vertically on the screen
        if (showWinScreen || showMovingPlayers) {
            int lineH = Gfx.hfont[0].getHeight();
            int winY = App.canvas_midy - numWinlines * lineH / 2;
            if (Config.SIMPLE_TABLE_LOGO) {
                // The backing box is one line taller than the text and starts half a line above
                // winY; a 2 pixel yellow border is painted first and the dark red box is then
                // drawn over it.
                int boxH = (numWinlines + 1) * lineH;
                g.setColor(255, 222, 61);
                g.fillRect(0, winY - (lineH >> 1) - 2, App.canvas_width, boxH + 4);
                g.setColor(113, 28, 24);
                g.fillRect(0, winY - (lineH >> 1), App.canvas_width, boxH);
            }
            Gfx.hfont[0].drawTextLine(g, winline1, App.canvas_midx, winY, 1, null, 0, 0);
            int lineY = winY + lineH;
            // numWinlines picks how many of the three fixed lines appear; the first line is drawn
            // whenever this block runs.
            if (numWinlines > 1) {
                Gfx.hfont[0].drawTextLine(g, winline2, App.canvas_midx, lineY, 1, null, 0, 0);
                lineY += lineH;
            }
            if (numWinlines > 2) {
                Gfx.hfont[0].drawTextLine(g, winline3, App.canvas_midx, lineY, 1, null, 0, 0);
            }
        }

    }

}
