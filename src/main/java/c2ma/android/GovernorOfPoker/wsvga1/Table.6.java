/*
 * Paints one frame of the poker table scene, back to front: the floor, the room edges, the chairs,
 * the table and its logo, the coins, the community and hole cards, the bets, any moving card or
 * chip, the players, and then the top strip, the button column, the bottom strip, the medal and
 * the win banner. Every scene position is a table-relative offset, or a fixed-point value with 8
 * fractional bits. Draw adds tableX/tableY and subtracts scrollX/scrollY to turn it into a screen
 * position. The button labels are kept in fields between calls and rebuilt only when the choice in
 * choiceButtons changes.
 */
package c2ma.android.GovernorOfPoker.wsvga1;

import javax.microedition.lcdui.Graphics;

public class Table extends Globals
{
	/**
	 * Public and static, so these sizes are shared by every instance; the simple-table drawing and
	 * the logo centring both read them.
	 */
	public static int tableH;
	public static int tableW;

	private boolean bSaloon;
	private int botStripY;
	private int buttonHeight;

	private byte buttonStr0[];
	private byte buttonStr1[];
	private byte buttonStr2[];
	private int buttonX0;
	private int buttonX1;
	private int buttonX2;

	private int cardX;
	private int cardX2;
	private int cardY;
	private int card_movetype;

	/**
	 * Holds the x,y offsets of the chairs in pairs, with eight pairs read by Draw; a pair with
	 * either coordinate zero counts as an empty seat.
	 */
	private int[]	chairPos;

	private byte chipStr[];

	private int imgChairs;
	private int imgFloor;
	private int imgLogo;
	private int imgTable;

	private boolean medalScreenActive;
	private boolean menuPressed;
	private byte	menuStr[];
	private int menuStrW;
	private int numWinlines;
	private byte	potStr[];

	private int raiseH;
	private int raiseLevel;
	private byte raiseStr[];
	private int raiseW;
	private int raiseX;
	private int raiseY;

	/**
	 * Holds rectangles as runs of four ints (x, y relative to the table, width, height), so its
	 * length must be a multiple of four or the loop in Draw reads past the end.
	 */
	private int[] saloonFillRects;

	private int sceneH;
	private int sceneW;
	private int scrollX;
	private int scrollY;

	private int		selectedButton;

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

	private byte	winline1[];
	private byte	winline2[];
	private byte	winline3[];
	private int winningCards_count;

	private int centerCardsColor[];
	private int centerCardsValue[];
	private boolean player_inGame[];

	private int[]	choiceButtons;
	/**
	 * Holds the last rebuilt choice plus 100 for each slot; Draw compares it against choiceButtons
	 * to decide whether to rebuild the label.
	 */
	private int[]	currentButtons;

	private int winningCardLocationsX[];
	private int winningCardLocationsY[];

	/**
	 * Holds fixed-point positions with 8 fractional bits for the three coins; for example, 2560
	 * becomes pixel 10.
	 */
	private int[]coinX;
	private int[]coinY;

	private boolean[]flopVisible;

	/**
	 * Both moving flags read cardX/cardY, so a moving card and a moving chip share one position.
	 */
	private boolean cardMoving;
	private boolean chipMoving;

	public final void Draw(Graphics graphics)
		{
		// tile the floor, mirroring every other tile in both directions
		BoxImage floor = Gfx.image[imgFloor];
		int floorW = floor.getWidth();
		int floorH = floor.getHeight();
		// flipRow toggles before each row, so the first row is drawn unflipped and the second
		// flipped; flipCol does the same along each row, giving a 2x2 mirrored pattern.
		boolean flipRow = true;
		// The start is -scrollY rather than 0 so that the tiles move with the scroll.
		for (int y = -scrollY; y < App.canvas_height; y += floorH)
			{
			flipRow = !flipRow;
			boolean flipCol = true;
			for (int x = -scrollX; x < App.canvas_width; x += floorW)
				{
				flipCol = !flipCol;
				floor.draw(graphics, x, y, (flipCol ? 512 : 0) | (flipRow ? 1024 : 0));
				}
			}

		if (!bSaloon)
			{
			// The room edge pieces are drawn only when image 90 is loaded, but 91 to 94 are drawn
			// in the same block, so they are assumed to be loaded together with it.
			if (Gfx.IsLoaded(90))
				{
				Gfx.image[90].draw(graphics, 0 - scrollX, sceneH - scrollY, 32);
				Gfx.image[91].draw(graphics, 0 - scrollX, (sceneH >> 1) - scrollY, 2);
				Gfx.image[92].draw(graphics, sceneW - scrollX, 0 - scrollY, 8);
				Gfx.image[93].draw(graphics, sceneW - scrollX, (sceneH >> 1) - scrollY, 8);
				Gfx.image[94].draw(graphics, sceneW - scrollX, sceneH - scrollY, 40);
				}
			if (Gfx.IsLoaded(89))
				{
				int x = tableX + 4;
				int y = tableY + 122;
				Gfx.image[89].draw(graphics, x - scrollX, y - scrollY, 0);
				}
			}

		// chairs; each occupied chair position takes the next frame
		int chairH = Gfx.size_data[18];
		int chairFrame = 0;
		// chairFrame advances only for occupied seats, so the frame is the count of chairs drawn
		// before this one; with seats 0 and 3 occupied they get frames 0 and 1.
		for (int i = 0; i < 8; i++)
			{
			int cx = chairPos[i << 1];
			int cy = chairPos[(i << 1) + 1];
			if (cx != 0 && cy != 0)
				{
				int x = tableX - scrollX + cx;
				// Chairs are placed so that their offset is measured from chairH above the table
				// top; the players at the end of Draw use the same base.
				int y = cy + (tableY - chairH - scrollY);
				Gfx.image[imgChairs].draw(graphics, x, y, chairFrame, 0);
				chairFrame++;
				}
			}

		// fill rects are stored as x, y, w, h
		if (bSaloon && !Config.SIMPLE_TABLE)
			{
			graphics.setColor(tableColour);
			int i = 0;
			// i is advanced four times per pass, consuming one x, y, w, h record.
			while (i < saloonFillRects.length)
				{
				int x = saloonFillRects[i++] + tableX - scrollX;
				int y = saloonFillRects[i++] + tableY - scrollY;
				int w = saloonFillRects[i++];
				int h = saloonFillRects[i++];
				graphics.fillRect(x, y, w, h);
				}
			}

		if (!Config.SIMPLE_TABLE)
			{
			Gfx.image[imgTable].draw(graphics, tableX - scrollX, tableY - scrollY, 0);
			}
		else
			{
			graphics.setColor(91, 35, 17);
			// Both branches draw an outer brown rounded rect and then an inner one inset by 3
			// pixels on each side (width minus 6), with corner radii a third of the table size;
			// only imgTable 98 fills the inner one with tableColour, the others use a fixed darker
			// brown.
			if (imgTable == 98)
				{
				graphics.fillRoundRect(tableX - scrollX, tableY - scrollY, tableW, tableH, tableW / 3, tableH / 3);
				graphics.setColor(tableColour);
				int innerW = tableW - 6;
				int innerH = tableH - 6;
				graphics.fillRoundRect(tableX - scrollX + 3, tableY - scrollY + 3, innerW, innerH, tableW / 3, tableH / 3);
				}
			else
				{
				graphics.fillRoundRect(tableX - scrollX, tableY - scrollY, tableW, tableH, tableW / 3, tableH / 3);
				graphics.setColor(81, 45, 27);
				int innerW = tableW - 6;
				int innerH = tableH - 6;
				graphics.fillRoundRect(tableX - scrollX + 3, tableY - scrollY + 3, innerW, innerH, tableW / 3, tableH / 3);
				}
			}

		// The text logo is a fallback, reached only in a saloon when the logo image is not loaded
		// and SIMPLE_TABLE_LOGO is set.
		if (bSaloon && Gfx.IsLoaded(imgLogo))
			{
			Gfx.image[imgLogo].draw(graphics, tableX + (tableW >> 1) - scrollX, tableY + (tableH >> 1) - scrollY, 3);
			}
		else if (bSaloon && Config.SIMPLE_TABLE_LOGO)
			{
			// text logo in place of the logo image
			String topLine = "";
			String bottomLine;
			String mainLine;
			switch (imgLogo)
				{
				case 0:
					topLine = "Bob's";
					bottomLine = "San Saba";
					mainLine = "Saloon Poker";
					break;
				case 1:
					bottomLine = "";
					mainLine = "Llano*City*Saloon";
					break;
				case 2:
					bottomLine = "";
					mainLine = "Angel Saloon";
					break;
				case 3:
					bottomLine = "HOLD'EN POKER";
					mainLine = "Sally's Place";
					break;
				case 4:
					topLine = "San Antonio";
					bottomLine = "";
					mainLine = "FOUR ACES";
					break;
				case 5:
					bottomLine = "saloon";
					mainLine = "MeridaN";
					break;
				case 6:
					topLine = "E L D O R A D O";
					bottomLine = "saloon";
					mainLine = "Clubs";
					break;
				case 7:
					bottomLine = "s a l o o n";
					mainLine = "Beeville";
					break;
				case 8:
					bottomLine = "S A L O O N";
					mainLine = "DALLAS";
					break;
				case 9:
					bottomLine = "SALOON";
					mainLine = "FORT STOCKTON";
					break;
				case 10:
					topLine = "Brawnsville";
					bottomLine = "";
					mainLine = "SALOON";
					break;
				case 11:
					topLine = "Grand Saloon";
					bottomLine = "";
					mainLine = "BOSTON";
					break;
				case 12:
					topLine = "The town of";
					bottomLine = "Grand Saloon";
					mainLine = "El Paso";
					break;
				default:
					bottomLine = "";
					mainLine = "";
					break;
				}
			// The top line sits half a main-font height above the table centre and the bottom line
			// the same amount below it.
			int halfFontH = Gfx.hfont[0].getHeight() >> 1;
			Gfx.hfont[4].drawString(graphics, topLine, tableX + (tableW >> 1) - scrollX, tableY + (tableH >> 1) - scrollY - halfFontH, 33);
			Gfx.hfont[0].drawString(graphics, mainLine, tableX + (tableW >> 1) - scrollX, tableY + (tableH >> 1) - scrollY, 3);
			Gfx.hfont[6].drawString(graphics, bottomLine, tableX + (tableW >> 1) - scrollX, tableY + (tableH >> 1) - scrollY + halfFontH, 1);
			}

		// coin positions are fixed point (8 fractional bits)
		for (int i = 0; i < 3; i++)
			{
			int x = (coinX[i] >> 8) + tableX - scrollX;
			int y = (coinY[i] >> 8) + tableY - scrollY;
			Gfx.image[183].draw(graphics, x, y, i, 0);
			}

		// community cards
		int cardStep = Gfx.size_data[9] * 9 / 8;
		int flopX = tableX + (tableW >> 1) - scrollX - (cardStep << 1);
		int flopY = tableY + (tableH >> 1) - scrollY + (cardStep >> 1);
		// The board is revealed in stages: states from 302 show the first three slots, from 303
		// the fourth and from 304 the fifth. Hidden slots still advance flopX so the later cards
		// keep their places.
		if (tableState >= 302)
			{
			for (int i = 0; i < 3; i++)
				{
				if (flopVisible[i])
					{
					// The frame index is colour*13 + 12 - value; for example, colour 2 with value
					// 0 gives frame 38, so higher values come earlier in each colour's run.
					int frame = centerCardsColor[i] * 13 + 12 - centerCardsValue[i];
					Gfx.image[181].draw(graphics, flopX, flopY, frame, 0);
					}
				flopX += cardStep;
				}
			}
		if (tableState >= 303)
			{
			if (flopVisible[3])
				{
				int frame = centerCardsColor[3] * 13 + 12 - centerCardsValue[3];
				Gfx.image[181].draw(graphics, flopX, flopY, frame, 0);
				}
			flopX += cardStep;
			}
		if (tableState >= 304 && flopVisible[4])
			{
			int frame = centerCardsColor[4] * 13 + 12 - centerCardsValue[4];
			Gfx.image[181].draw(graphics, flopX, flopY, frame, 0);
			}

		// players' hole cards
		int halfCardW = Gfx.size_data[9] >> 1;
		for (int i = 0; i < 8; i++)
			{
			if (player_inGame[i])
				{
				int x = po_player[i].player_cardsX + tableX - scrollX;
				int y = po_player[i].player_cardsY + tableY - scrollY;
				// Face-down cards use frame 0 of the card-back image; face-up cards use the same
				// frame formula as the board.
				if (!po_player[i].cardFaceUp)
					{
					if (po_player[i].cardVisible[0])
						{
						Gfx.image[182].draw(graphics, x - halfCardW + 1, y - 1, 0, 0);
						}
					if (po_player[i].cardVisible[1])
						{
						Gfx.image[182].draw(graphics, x + halfCardW - 1, y + 1, 0, 0);
						}
					}
				else
					{
					if (po_player[i].cardVisible[0])
						{
						int frame = po_player[i].cardColor[0] * 13 + 12 - po_player[i].cardValue[0];
						Gfx.image[181].draw(graphics, x - halfCardW + 1, y - 1, frame, 0);
						}
					if (po_player[i].cardVisible[1])
						{
						int frame = po_player[i].cardColor[1] * 13 + 12 - po_player[i].cardValue[1];
						Gfx.image[181].draw(graphics, x + halfCardW - 1, y + 1, frame, 0);
						}
					}
				}
			}

		// blink the highlight over the winning cards
		if (showWinningCards && (App.frameCount & 3) != 0)
			{
			for (int i = 0; i < winningCards_count; i++)
				{
				Gfx.image[182].draw(graphics, winningCardLocationsX[i] + tableX - scrollX, winningCardLocationsY[i] + tableY - scrollY, 2, 0);
				}
			}

		for (int i = 0; i < 8; i++)
			{
			if (po_player[i].isActivePlayer && po_player[i].hasBetChips)
				{
				int x = po_player[i].player_chipsX + tableX - scrollX;
				int y = po_player[i].player_chipsY + tableY - scrollY;
				// Frame 3 of the chip image is the bet stack; the coins earlier use frames 0 to 2.
				Gfx.image[183].draw(graphics, x, y, 3, 0);
				po_player[i].DrawChipsIndicator(graphics, x, y);
				}
			}

		if (cardMoving)
			{
			Gfx.image[182].draw(graphics, (cardX >> 8) + tableX - scrollX, (cardY >> 8) + tableY - scrollY, 0, 0);
			// Move type 602 animates two cards at once, sharing cardY but with their own x values.
			if (card_movetype == 602)
				{
				Gfx.image[182].draw(graphics, (cardX2 >> 8) + tableX - scrollX, (cardY >> 8) + tableY - scrollY, 0, 0);
				}
			}
		if (chipMoving)
			{
			Gfx.image[183].draw(graphics, (cardX >> 8) + tableX - scrollX, (cardY >> 8) + tableY - scrollY, 3, 0);
			}

		// Players are drawn after the cards and chips so they appear on top of them.
		for (int i = 0; i < 8; i++)
			{
			if (player_inGame[i])
				{
				po_player[i].Draw(graphics, tableX - scrollX, tableY - chairH - scrollY);
				}
			}

		// top strip with chip count
		int stripX = App.canvas_width - Gfx.image[84].getWidth() >> 1;
		int iconX = App.canvas_width - Gfx.image[79].getWidth() >> 1;
		int iconY = Gfx.image[84].getHeight() - Gfx.image[79].getHeight() >> 1;
		Gfx.image[84].draw(graphics, stripX, topStripY, 0);
		Gfx.image[79].draw(graphics, iconX, iconY + topStripY, 0);

		int textFont;
		if (Config.SINGLE_MEDIUM_FONT)
			textFont = 2;
		else
			textFont = 3;
		int buttonFont;
		if (Config.SINGLE_MEDIUM_FONT)
			buttonFont = 2;
		else
			buttonFont = 1;
		int textOffsetY = Gfx.size_data[12];

		// The chip text x is 2*iconX - stripX, measured from the centred icon.
		Gfx.hfont[textFont].drawTextLine(graphics, chipStr, (iconX << 1) - stripX, (Gfx.image[84].getHeight() >> 1) + topStripY, 2, null, 0, 0);

		// choice buttons; strings are rebuilt only when the choice changes
		int buttonImgH = Gfx.image[74].getHeight();
		int buttonImgW = Gfx.image[74].getWidth();
		// A negative choice keeps the previous label. Otherwise the label is rebuilt only when the
		// choice differs from the cached value minus 100; for example, choice 2 is stored as 102,
		// so the next frame skips the rebuild.
		if (choiceButtons[0] >= 0 && choiceButtons[0] != currentButtons[0] - 100)
			{
			buttonStr0 = getButtonString(choiceButtons[0]);
			// buttonX0 is computed from tempLen right after getButtonString.
			buttonX0 = buttonImgW - tempLen >> 1;
			currentButtons[0] = choiceButtons[0] + 100;
			}
		int hiliteX = Gfx.image[74].getWidth() - Gfx.image[76].getWidth() >> 1;
		int hiliteY = Gfx.image[74].getHeight() - Gfx.image[76].getHeight() >> 1;
		int hiliteHalfH = Gfx.image[76].getHeight() >> 1;

		// The three rows sit 3/4, 2/4 and 1/4 of buttonImgH*buttonHeight above botStripY; for
		// example, height 40 with buttonHeight 4 gives 120, 80 and 40.
		int row0Y = buttonImgH * 3 * buttonHeight / 4;
		Gfx.image[74].draw(graphics, topStripX, botStripY - row0Y, 0);
		// The selected button uses the highlight image 76 and font 2; the others use image 75 and
		// buttonFont, with the text wrapped to the button width and centred on it.
		if (selectedButton == 0)
			{
			Gfx.image[76].draw(graphics, topStripX + hiliteX, botStripY - row0Y + hiliteY, 0);
			int w = Gfx.image[76].getWidth();
			Gfx.DrawWrappedString(graphics, 2, buttonStr0, (w >> 1) + (topStripX + hiliteX), botStripY - row0Y + hiliteY + hiliteHalfH, w, 3);
			}
		else
			{
			Gfx.image[75].draw(graphics, topStripX + hiliteX, botStripY - row0Y + hiliteY, 0);
			int w = Gfx.image[75].getWidth();
			Gfx.DrawWrappedString(graphics, buttonFont, buttonStr0, (w >> 1) + (topStripX + hiliteX), botStripY - row0Y + hiliteY + hiliteHalfH, w, 3);
			}

		if (choiceButtons[1] >= 0 && choiceButtons[1] != currentButtons[1] - 100)
			{
			buttonStr1 = getButtonString(choiceButtons[1]);
			buttonX1 = buttonImgW - tempLen >> 1;
			currentButtons[1] = choiceButtons[1] + 100;
			}
		int row1Y = buttonImgH * 2 * buttonHeight / 4;
		Gfx.image[74].draw(graphics, topStripX, botStripY - row1Y, 0);
		if (selectedButton == 1)
			{
			Gfx.image[76].draw(graphics, topStripX + hiliteX, botStripY - row1Y + hiliteY, 0);
			int w = Gfx.image[76].getWidth();
			Gfx.DrawWrappedString(graphics, 2, buttonStr1, (w >> 1) + (topStripX + hiliteX), botStripY - row1Y + hiliteY + hiliteHalfH, w, 3);
			}
		else
			{
			Gfx.image[75].draw(graphics, topStripX + hiliteX, botStripY - row1Y + hiliteY, 0);
			int w = Gfx.image[75].getWidth();
			Gfx.DrawWrappedString(graphics, buttonFont, buttonStr1, (w >> 1) + (topStripX + hiliteX), botStripY - row1Y + hiliteY + hiliteHalfH, w, 3);
			}

		if (choiceButtons[2] >= 0 && choiceButtons[2] != currentButtons[2] - 100)
			{
			buttonStr2 = getButtonString(choiceButtons[2]);
			buttonX2 = buttonImgW - tempLen >> 1;
			currentButtons[2] = choiceButtons[2] + 100;
			}
		int row2Y = buttonImgH * buttonHeight / 4;
		Gfx.image[77].draw(graphics, topStripX, botStripY - row2Y, 0);
		int raiseBoxY = Gfx.image[77].getHeight() - Gfx.image[80].getHeight() >> 1;
		if (selectedButton == 2)
			{
			Gfx.image[76].draw(graphics, topStripX + hiliteX, botStripY - row2Y + hiliteY, 0);
			int w = Gfx.image[76].getWidth();
			Gfx.DrawWrappedString(graphics, 2, buttonStr2, topStripX + hiliteX + (w >> 1), botStripY - row2Y + hiliteY + hiliteHalfH, w, 3);
			}
		else
			{
			Gfx.image[75].draw(graphics, topStripX + hiliteX, botStripY - row2Y + hiliteY, 0);
			int w = Gfx.image[75].getWidth();
			Gfx.DrawWrappedString(graphics, buttonFont, buttonStr2, topStripX + hiliteX + (w >> 1), botStripY - row2Y + hiliteY + hiliteHalfH, w, 3);
			}

		// raise amount and raise bar
		int raiseBoxW = Gfx.image[80].getWidth();
		// The raise box is measured from the width of image 77, and raiseStr is drawn half a box
		// width left of that x.
		Gfx.image[80].draw(graphics, Gfx.image[77].getWidth() - topStripX - topEdge, botStripY - row2Y + raiseBoxY, 8);
		Gfx.hfont[textFont].drawString(graphics, raiseStr, Gfx.image[77].getWidth() - topStripX - topEdge - (raiseBoxW >> 1), botStripY - row2Y + raiseBoxY + textOffsetY, 1, false);
		Gfx.image[82].draw(graphics, topStripX + raiseX, botStripY - row2Y + raiseY, 0);
		// raise level runs from 0 to 32; black out the unfilled part of the bar
		int raiseFillW = raiseLevel * raiseW / 32;
		if (raiseFillW < raiseW)
			{
			graphics.setColor(0, 0, 0);
			graphics.fillRect(topStripX + raiseX + raiseFillW, botStripY - row2Y + raiseY, raiseW - raiseFillW, raiseH);
			}
		// Frames 0 and 1 of image 83 cap the left and right ends of the raise bar.
		Gfx.image[83].draw(graphics, raiseX + topStripX, raiseY + (botStripY - row2Y), 0, 0);
		Gfx.image[83].draw(graphics, raiseW + (topStripX + raiseX), raiseY + (botStripY - row2Y), 1, 8);

		// bottom strip with pot and menu button
		Gfx.drawTiledImage(graphics, 77, topStripX, botStripY, App.canvas_width);
		Gfx.image[79].draw(graphics, topStripX + topEdge, botStripY + topEdge, 0);
		Gfx.hfont[textFont].drawTextLine(graphics, potStr, (topEdge << 1) + topStripX, botStripY + topEdge + textOffsetY, 0, null, 0, 0);

		// The menu text starts (button width + text width)/2 left of the button's x, measured with
		// the unpressed button's width in both states.
		int menuButtonW = Gfx.image[75].getWidth();
		if (menuPressed)
			{
			Gfx.image[76].draw(graphics, App.canvas_width - topStripX - topEdge, botStripY + (topEdge >> 1), 8);
			Gfx.hfont[2].drawTextLine(graphics, menuStr, App.canvas_width - topStripX - topEdge - (menuButtonW + menuStrW >> 1), botStripY + topEdge + textOffsetY, 0, null, 0, 0);
			}
		else
			{
			Gfx.image[75].draw(graphics, App.canvas_width - topStripX - topEdge, botStripY + (topEdge >> 1), 8);
			Gfx.hfont[buttonFont].drawTextLine(graphics, menuStr, App.canvas_width - topStripX - topEdge - (menuButtonW + menuStrW >> 1), botStripY + topEdge + textOffsetY, 0, null, 0, 0);
			}

		// The medal is drawn only while its screen is active and showMedal is not negative.
		if (medalScreenActive && showMedal >= 0)
			{
			Menus.drawMedal(graphics);
			}

		if (showWinScreen || showMovingPlayers)
			{
			int lineH = Gfx.hfont[0].getHeight();
			// The banner block is centred on the canvas midline; for example, 3 lines of height 30
			// at midy 300 put the first line at 255.
			int lineY = App.canvas_midy - numWinlines * lineH / 2;
			if (Config.SIMPLE_TABLE_LOGO)
				{
				// The box is one line taller than the text and starts half a line above the first
				// line; the wider yellow rect behind it shows as a 2-pixel border.
				int boxH = (numWinlines + 1) * lineH;
				graphics.setColor(255, 222, 61);
				graphics.fillRect(0, lineY - (lineH >> 1) - 2, App.canvas_width, boxH + 4);
				graphics.setColor(113, 28, 24);
				graphics.fillRect(0, lineY - (lineH >> 1), App.canvas_width, boxH);
				}
			Gfx.hfont[0].drawTextLine(graphics, winline1, App.canvas_midx, lineY, 1, null, 0, 0);
			int nextY = lineY + lineH;
			if (numWinlines > 1)
				{
				Gfx.hfont[0].drawTextLine(graphics, winline2, App.canvas_midx, nextY, 1, null, 0, 0);
				nextY += lineH;
				}
			if (numWinlines > 2)
				{
				Gfx.hfont[0].drawTextLine(graphics, winline3, App.canvas_midx, nextY, 1, null, 0, 0);
				}
			}
		}
}
