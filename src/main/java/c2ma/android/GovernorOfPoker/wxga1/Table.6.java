/*
 * Draws one frame of the poker table scene and its on-screen controls from fields that other code
 * sets. The single Draw method paints back to front: mirrored floor tiles, room edging, chairs,
 * the table itself (an image or rounded rectangles), the saloon logo, coins, board and hole cards,
 * bets, any moving card or chip, the players, and last the strips, buttons, raise bar, pot, menu,
 * medal and win text. Scene items are offset by tableX/tableY minus scrollX/scrollY, so they
 * scroll. The strips and buttons use their own strip coordinates and do not scroll. Draw also
 * writes to the button caches (buttonStr0..2, buttonX0..2, currentButtons) when the chosen buttons
 * change.
 */
package c2ma.android.GovernorOfPoker.wxga1;

import javax.microedition.lcdui.Graphics;

public class Table extends Globals {

	private boolean				bSaloon;
	private int					imgFloor;
	private int					imgChairs;
	private int					imgTable;

	/**
	 * Positions of the card in flight, in fixed point with 8 fractional bits (shifted right by 8
	 * when drawn); the moving chip reuses cardX/cardY.
	 */
	private int					cardX;
	private int					cardY;
	private int					cardX2;
	private int	 				card_movetype;

	/**
	 * Static, so every Table shares one table size.
	 */
	public static int	 		tableW;
	public static int		 	tableH;

	private int					tableX;
	private int					tableY;
	/**
	 * Eight (x, y) pairs, one per seat, relative to the table; a seat with either value at zero
	 * gets no chair.
	 */
	private int[] 				chairPos;
	private int					tableState;
	
	private int					sceneW;
	private int					sceneH;
	private int					scrollX;
	private int					scrollY;
	
	private int 				imgLogo;
	/**
	 * Flat runs of four values (x, y, width, height) relative to the table; the length must be a
	 * multiple of four or the fill loop reads past the end.
	 */
	private int[]				saloonFillRects;
	private int 				tableColour;

	private boolean				chipMoving;
	private boolean				cardMoving;
	private boolean				player_inGame[];

	private int					buttonHeight;
	private int					topEdge;
	private int					topStripX;
	private int					topStripY;
	private int					botStripY;

	/**
	 * Holds the last built choice plus 100, so a stored 0 gives -100, which never matches a choice
	 * of 0 or more.
	 */
	private int[]				currentButtons;
	private int[]				choiceButtons;
	private byte[]				chipStr;
	private byte[]				buttonStr0;
	private byte[]				buttonStr1;
	private byte[]				buttonStr2;
	private byte[]				potStr;
	private byte[]				menuStr;
	private byte[]				raiseStr;
	private int					tempLen;
	private int					menuStrW;
	private int					buttonX0;
	private int					buttonX1;
	private int					buttonX2;

	private int					raiseX;
	private int					raiseY;
	private int					raiseW;
	private int					raiseH;
	/**
	 * Raise fill in 32nds of raiseW: 32 or more shows the whole bar.
	 */
	private int					raiseLevel;
	private int					selectedButton;
	
	private boolean 			medalScreenActive;
	private int 				showMedal;

	private boolean 			showWinScreen;
	private boolean 			showMovingPlayers;
	private boolean 			menuPressed;
	private byte[]				winline1;
	private byte[]				winline2;
	private byte[]				winline3;
	private int					numWinlines;
	private boolean				showWinningCards;
	private int[]				winningCardLocationsX;
	private int[]				winningCardLocationsY;
	private int					winningCards_count;

	private int					coinX[];
	private int					coinY[];
	private int 				centerCardsValue[];
	private int 				centerCardsColor[];
	private boolean 			flopVisible[];

	
	public final void Draw(Graphics g)
	{
		BoxImage img = Gfx.image[imgFloor];

		int tw = img.getWidth();
		int th = img.getHeight();

		int y = -scrollY;
		int x = -scrollX;

		int yflip = 1;
		int xflip = 1;

		// Floor tiles, mirrored alternately in both directions
		while (y < App.canvas_height)
		{
			// The flip flag toggles once per row and per column, so each tile is mirrored relative
			// to its neighbour and tile edges meet seamlessly.
			yflip = (yflip == 0) ? 1 : 0;

			xflip = 1;
			// Column start is reset to x for every row; tiles start at minus the scroll offset and
			// go until they pass the canvas edge.
			for (int x2 = x; x2 < App.canvas_width; x2 += tw)
			{
				xflip = (xflip == 0) ? 1 : 0;
				img.draw(g, x2, y, 0
						| ((yflip != 0) ? 1024 : 0)
						| ((xflip != 0) ? 512 : 0)
				);
			}
			y += th;
		}

		if (!bSaloon)
		{
			if (Gfx.IsLoaded(90))
			{
				Gfx.image[90].draw(g, 0 - scrollX, sceneH - scrollY, 32);
				Gfx.image[91].draw(g, 0 - scrollX, (sceneH >> 1) - scrollY, 2);
				Gfx.image[92].draw(g, sceneW - scrollX, 0 - scrollY, 8);
				Gfx.image[93].draw(g, sceneW - scrollX, (sceneH >> 1) - scrollY, 8);
				Gfx.image[94].draw(g, sceneW - scrollX, sceneH - scrollY, 40);
			}

			if (Gfx.IsLoaded(89))
				Gfx.image[89].draw(g, tableX + 4 - scrollX, tableY + 122 - scrollY, 0);
		}

		// Chair image height, used to lift chairs and players above their seat point.
		int ch = Gfx.size_data[18];

		// Draw chairs
		for (int i = 0, n = 0; i < 8; i++)
		{
			int cx = chairPos[i<<1];
			int cy = chairPos[(i<<1)+1];

			// n advances only for drawn chairs, so chair frames are numbered by drawn order, not
			// by seat index.
			if (cx != 0)
			{
				if (cy != 0)
				{
					Gfx.image[imgChairs].draw(g,
							tableX - scrollX + cx,
							tableY - ch - scrollY + cy,
							n++, 0);
				}
			}
		}

		if (bSaloon)
		{
			if (!Config.SIMPLE_TABLE)
			{
				g.setColor(tableColour);

				int i = 0;

				// Each pass consumes exactly four entries of saloonFillRects.
				while(i < saloonFillRects.length)
				{
					g.fillRect(tableX + saloonFillRects[i++] - scrollX,
							   tableY + saloonFillRects[i++] - scrollY,
							   saloonFillRects[i++],
							   saloonFillRects[i++]);
				}
			}
		}

		if (!Config.SIMPLE_TABLE)
		{
			Gfx.image[imgTable].draw(g, tableX - scrollX, tableY - scrollY, 0);
		}
		else
		{
			g.setColor(91, 35, 17);

			// Both branches draw an outer rounded rectangle, then one inset 3 pixels on each side;
			// table 98 fills the inner one with tableColour, others with a darker wood colour.
			// Corner arcs are a third of the table size.
			if (imgTable == 98)
			{
				g.fillRoundRect(tableX - scrollX,
								tableY - scrollY,
								tableW,
								tableH,
								tableW / 3,
								tableH / 3
								);

				g.setColor(tableColour);

				g.fillRoundRect(tableX - scrollX + 3,
					tableY - scrollY + 3,
					tableW - 6,
					tableH - 6,
					tableW / 3,
					tableH / 3
					);
			}
			else
			{
				g.fillRoundRect(tableX - scrollX,
								tableY - scrollY,
								tableW,
								tableH,
								tableW / 3,
								tableH / 3
								);

				g.setColor(81, 45, 27);

				g.fillRoundRect(tableX - scrollX + 3,
								tableY - scrollY + 3,
								tableW - 6,
								tableH - 6,
								tableW / 3,
								tableH / 3
								);
			}
		}

		// A loaded logo image takes priority; only without it is the text logo used.
		if (bSaloon && Gfx.IsLoaded(imgLogo))
		{
			Gfx.image[imgLogo].draw(g, tableX + (tableW >> 1) - scrollX, tableY + (tableH >> 1) - scrollY, 3);
		}
		else
		{
		    if (bSaloon && Config.SIMPLE_TABLE_LOGO)
		    {
		        // An imgLogo outside 0 to 12 leaves all three lines empty, and several cases leave
		        // line1 empty, so only the given lines show.
		        String line1 = "", line2 = "", line3 = "";
		    	switch (imgLogo)
		    	{
		    	case 0:
		    		line1 = "Bob's";
		    		line2 = "San Saba";
		    		line3 = "Saloon Poker";
		    		break;

		    	case 1:
		    		line2 = "";
		    		line3 = "Llano*City*Saloon";
		    		break;

		    	case 2:
		    		line2 = "";
		    		line3 = "Angel Saloon";
		    		break;

		    	case 3:
		    		line2 = "HOLD'EN POKER";
		    		line3 = "Sally's Place";
		    		break;

		    	case 4:
		    		line1 = "San Antonio";
		    		line2 = "";
		    		line3 = "FOUR ACES";
		    		break;

		    	case 5:
		    		line2 = "saloon";
		    		line3 = "MeridaN";
		    		break;

		    	case 6:
		    		line1 = "E L D O R A D O";
		    		line2 = "saloon";
		    		line3 = "Clubs";
		    		break;

		    	case 7:
		    		line2 = "s a l o o n";
		    		line3 = "Beeville";
		    		break;

		    	case 8:
		    		line2 = "S A L O O N";
		    		line3 = "DALLAS";
		    		break;

		    	case 9:
		    		line2 = "SALOON";
		    		line3 = "FORT STOCKTON";
		    		break;

		    	case 10:
		    		line1 = "Brawnsville";
		    		line2 = "";
		    		line3 = "SALOON";
		    		break;

		    	case 11:
		    		line1 = "Grand Saloon";
		    		line2 = "";
		    		line3 = "BOSTON";
		    		break;

		    	case 12:
		    		line1 = "The town of";
		    		line2 = "Grand Saloon";
		    		line3 = "El Paso";
		    		break;
		    	}

		    	// Half the height of font 0: line1 sits that far above the table centre and line2
		    	// that far below it, around line3.
		    	int font_h = Gfx.hfont[0].getHeight() >> 1;

				Gfx.hfont[4].drawString(g, line1, tableX + (tableW >> 1) - scrollX, tableY + (tableH >> 1) - scrollY - font_h, 33);
				Gfx.hfont[0].drawString(g, line3, tableX + (tableW >> 1) - scrollX, tableY + (tableH >> 1) - scrollY, 3);
				Gfx.hfont[6].drawString(g, line2, tableX + (tableW >> 1) - scrollX, tableY + (tableH >> 1) - scrollY + font_h, 1);
		    }
		}

		// Coins
		for (int i = 0; i < 3; i++)
		{
			// Coin positions are fixed point: a coinX of 2560 gives 2560 >> 8 = 10 pixels from the
			// table's left edge.
			int x1 = (coinX[i] >> 8) + tableX - scrollX;
			int y1 = (coinY[i] >> 8) + tableY - scrollY;

			Gfx.image[183].draw(g, x1, y1, i, 0);
		}

		// Board cards
		int wd = (Gfx.size_data[9]) * 9 / 8;
		// Board slots are card width times 9/8 apart, and the first starts two slots left of
		// centre, so five slots are centred. With a card width of 32, wd is 36 and the first card
		// is 72 pixels left of centre.
		int boardX = tableX + (tableW >> 1) - scrollX - (wd << 1);
		int boardY = tableY + (tableH >> 1) - scrollY + (wd >> 1);

		// Flop
		if (tableState >= 302)
		{
			for (int i = 0; i < 3; i++)
			{
				if (flopVisible[i])
				{
					// Sprite frame is suit times 13 plus (12 minus value), so each suit's 13
					// frames run from high value to low: suit 2, value 12 gives frame 26.
					int fr = centerCardsColor[i] * 13 + 12 - centerCardsValue[i];
					Gfx.image[181].draw(g, boardX, boardY,  fr, 0);
				}
				// The slot advances even for a hidden card, so the turn and river keep their
				// places.
				boardX += wd;
			}
		}

		// Turn
		if (tableState >= 303)
		{
			if (flopVisible[3])
			{
				int fr = centerCardsColor[3] * 13 + 12 - centerCardsValue[3];
				Gfx.image[181].draw(g, boardX, boardY,  fr, 0);
			}
			boardX += wd;
		}

		// River
		if (tableState >= 304)
		{
			if (flopVisible[4])
			{
				int fr = centerCardsColor[4] * 13 + 12 - centerCardsValue[4];
				Gfx.image[181].draw(g, boardX, boardY,  fr, 0);
			}
		}

		// Player cards
		int cw = Gfx.size_data[9] >> 1;
		for (int i = 0; i < 8; i++)
		{
			if (player_inGame[i] != true)
				continue;

			// Hole cards sit half a card width either side of the player's card point, overlapping
			// by one pixel and offset two pixels vertically.
			int cx = po_player[i].player_cardsX + tableX - scrollX;
			int cy = po_player[i].player_cardsY + tableY - scrollY;

			if (!po_player[i].cardFaceUp)
			{
				// Card backs
				if (po_player[i].cardVisible[0] == true)
					Gfx.image[182].draw(g, cx - cw + 1, cy - 1, 0, 0);

				if (po_player[i].cardVisible[1] == true)
					Gfx.image[182].draw(g, cx + cw - 1, cy + 1, 0, 0);
			}
			else
			{
				if (po_player[i].cardVisible[0] == true)
				{
					int fr = po_player[i].cardColor[0] * 13 + 12 - po_player[i].cardValue[0];
					Gfx.image[181].draw(g, cx - cw + 1, cy - 1, fr, 0);
				}

				if (po_player[i].cardVisible[1] == true)
				{
					int fr = po_player[i].cardColor[1] * 13 + 12 - po_player[i].cardValue[1];
					Gfx.image[181].draw(g, cx + cw - 1, cy + 1, fr, 0);
				}
			}
		}

		if (showWinningCards)
		{
			// Highlights are skipped when the low two bits of the frame count are zero, one frame
			// in four, so the winning cards blink.
			if ((App.frameCount & 3) != 0)
			{
				for (int i = 0; i < winningCards_count; i++)
				{
					Gfx.image[182].draw(g,
							winningCardLocationsX[i] + tableX - scrollX,
							winningCardLocationsY[i] + tableY - scrollY,
							2, 0);
				}
			}
		}

		for (int i = 0; i < 8; i++)
		{
			// Bets show only for players who are both active and have chips out.
			if (po_player[i].isActivePlayer && po_player[i].hasBetChips)
			{
				int cx = po_player[i].player_chipsX + tableX - scrollX;
				int cy = po_player[i].player_chipsY + tableY - scrollY;

				Gfx.image[183].draw(g, cx, cy, 3, 0);

				po_player[i].DrawChipsIndicator(g, cx, cy);
			}
		}

		if (cardMoving)
		{
			Gfx.image[182].draw(g, (cardX >> 8) + tableX - scrollX, (cardY >> 8) + tableY - scrollY, 0, 0);
			// Move type 602 draws a second card at cardX2 on the same row.
			if (card_movetype == 602)
			{
				Gfx.image[182].draw(g, (cardX2 >> 8) + tableX - scrollX, (cardY >> 8) + tableY - scrollY, 0, 0);
			}
		}

		if (chipMoving)
		{
			Gfx.image[183].draw(g, (cardX >> 8) + tableX - scrollX, (cardY >> 8) + tableY - scrollY, 3, 0);
		}

		for (int i = 0; i < 8; i++)
		{
			if (player_inGame[i] == true)
			{
				// Players are drawn after cards and chips so they sit on top, lifted by the chair
				// height like the chairs.
				po_player[i].Draw(g, tableX - scrollX, tableY - ch - scrollY);
			}
		}

		// Top strip

		int wd2 = Gfx.image[84].getWidth();
		int x1 = (App.canvas_width - wd2) >> 1; // centered

		int wd3 = Gfx.image[79].getWidth();
		int x2 = (App.canvas_width - wd3) >> 1;

		int y1 = 0;
		int y2 = (Gfx.image[84].getHeight() - Gfx.image[79].getHeight()) >> 1;

		Gfx.image[84].draw(g, x1, topStripY + y1, 0);
		Gfx.image[79].draw(g, x2, topStripY + y2, 0);

		int font1 = Config.SINGLE_MEDIUM_FONT ? 2 : 3;
		int font2 = Config.SINGLE_MEDIUM_FONT ? 2 : 1;

		int fontY_offset = Gfx.size_data[12];

		// x2 plus the margin difference: a 240-wide canvas with strip widths 200 and 160 gives x1
		// = 20, x2 = 40, text at 60.
		Gfx.hfont[font1].drawTextLine(g, chipStr, (x2<<1)-x1, topStripY + (Gfx.image[84].getHeight() >> 1), 2, null,0,0);

		int wd4 = Gfx.image[74].getHeight();
		int wd5 = Gfx.image[74].getWidth();
		int bh = buttonHeight;

		if (choiceButtons[0] >= 0)
		{
			// The string and its centring are rebuilt only when the choice changes. A negative
			// choice keeps the previous text.
			if (choiceButtons[0] != (currentButtons[0] - 100))
			{
				buttonStr0 = getButtonString(choiceButtons[0]);
				buttonX0 = (wd5 - tempLen) >> 1;
				currentButtons[0] = choiceButtons[0] + 100;
			}
		}

		int button_x = (Gfx.image[74].getWidth() - Gfx.image[76].getWidth()) >> 1;
		int button_y = (Gfx.image[74].getHeight() - Gfx.image[76].getHeight()) >> 1;
		int button_center = Gfx.image[76].getHeight() >> 1;

		// Three buttons stack upward from botStripY, at 3/4, 2/4 and 1/4 of image height times
		// buttonHeight. With height 40 and buttonHeight 1, their tops are 30, 20 and 10 pixels
		// above the strip.
		int button_h = wd4 * 3 * bh / 4;
		Gfx.image[74].draw(g, topStripX, botStripY - button_h, 0);
		if (selectedButton == 0)
		{
			Gfx.image[76].draw(g, topStripX + button_x, botStripY - button_h + button_y, 0);
			int w = Gfx.image[76].getWidth();
			// The text y works out as button top plus inner offset plus half the inner image
			// height, so text is centred in the highlighted face; selected buttons use font 2.
			Gfx.DrawWrappedString(g, 2, buttonStr0, topStripX + button_x + (w>>1), botStripY - (button_h - button_center - button_y), w, 3);
		}
		else
		{
			Gfx.image[75].draw(g, topStripX + button_x, botStripY - button_h + button_y, 0);
			int w = Gfx.image[75].getWidth();
			Gfx.DrawWrappedString(g, font2, buttonStr0, topStripX + button_x + (w>>1), botStripY - (button_h - button_center - button_y), w, 3);
		}

		if (choiceButtons[1] >= 0)
		{
			if (choiceButtons[1] != (currentButtons[1] - 100))
			{
				buttonStr1 = getButtonString(choiceButtons[1]);
				buttonX1 = (wd5 - tempLen) >> 1;
				currentButtons[1] = choiceButtons[1] + 100;
			}
		}

		button_h = wd4 * 2 * bh / 4;
		Gfx.image[74].draw(g, topStripX, botStripY - button_h, 0);
		if (selectedButton == 1)
		{
			Gfx.image[76].draw(g, topStripX + button_x, botStripY - button_h + button_y, 0);
			int w = Gfx.image[76].getWidth();
			Gfx.DrawWrappedString(g, 2, buttonStr1, topStripX + button_x + (w>>1), botStripY - (button_h - button_center - button_y), w, 3);
		}
		else
		{
			Gfx.image[75].draw(g, topStripX + button_x, botStripY - button_h + button_y, 0);
			int w = Gfx.image[75].getWidth();
			Gfx.DrawWrappedString(g, font2, buttonStr1, topStripX + button_x + (w>>1), botStripY - (button_h - button_center - button_y), w, 3);
		}

		if (choiceButtons[2] >= 0)
		{
			if (choiceButtons[2] != (currentButtons[2] - 100))
			{
				buttonStr2 = getButtonString(choiceButtons[2]);
				buttonX2 = (wd5 - tempLen) >> 1;
				currentButtons[2] = choiceButtons[2] + 100;
			}
		}

		button_h = wd4 * bh / 4;
		// The lowest button uses a different base image, and the raise label and bar are placed
		// relative to it.
		Gfx.image[77].draw(g, topStripX, botStripY - button_h, 0);
		y2 = (Gfx.image[77].getHeight() - Gfx.image[80].getHeight()) >> 1;
		if (selectedButton == 2)
		{
			Gfx.image[76].draw(g, topStripX + button_x, botStripY - button_h + button_y, 0);
			int w = Gfx.image[76].getWidth();
			Gfx.DrawWrappedString(g, 2, buttonStr2, topStripX + button_x + (w>>1), botStripY - (button_h - button_center - button_y), w, 3);
		}
		else
		{
			Gfx.image[75].draw(g, topStripX + button_x, botStripY - button_h + button_y, 0);
			int w = Gfx.image[75].getWidth();
			Gfx.DrawWrappedString(g, font2, buttonStr2, topStripX + button_x + (w>>1), botStripY - (button_h - button_center - button_y), w, 3);
		}

		int w = Gfx.image[80].getWidth();
		Gfx.image[80].draw(g,
				Gfx.image[77].getWidth() - topStripX - topEdge, botStripY - button_h + y2, 8);

		Gfx.hfont[font1].drawString(g, raiseStr, Gfx.image[77].getWidth() - topStripX - topEdge - (w>>1),
				botStripY - button_h + y2 + fontY_offset, 1, false);

		// Raise bar, the part above the current level is blacked out
		Gfx.image[82].draw(g, topStripX + raiseX, botStripY - button_h + raiseY, 0);
		// wd5 and wd4 are reused here: raiseW 64 at level 8 gives 16 visible pixels, and 48 are
		// blacked out.
		wd5 = raiseW * raiseLevel;
		wd4 = wd5 / 32;
		if(wd4 < raiseW)
		{
			g.setColor(0, 0, 0);
			g.fillRect(topStripX + raiseX + wd4, botStripY - button_h + raiseY, raiseW - wd4, raiseH);
		}
		// End caps are drawn after the black fill so they stay visible at both ends of the bar.
		Gfx.image[83].draw(g, topStripX + raiseX, botStripY - button_h + raiseY, 0, 0);
		Gfx.image[83].draw(g, topStripX + raiseX + raiseW, botStripY - button_h + raiseY, 1, 8);

		// pot box
		Gfx.drawTiledImage(g, 77, topStripX, botStripY, App.canvas_width);
		Gfx.image[79].draw(g, topStripX + topEdge, botStripY + topEdge, 0);

		Gfx.hfont[font1].drawTextLine(g, potStr, topStripX + 2*topEdge, botStripY + topEdge + fontY_offset, 0, null, 0, 0);

		int z = Gfx.image[75].getWidth();
		if (menuPressed)
		{
			Gfx.image[76].draw(g, App.canvas_width - topStripX - topEdge, botStripY + (topEdge >> 1), 8);
			// The menu button is right-aligned; the text x centres menuStrW within the button
			// width z.
			Gfx.hfont[2].drawTextLine(g, menuStr, App.canvas_width - topStripX - topEdge - ((z + menuStrW) >> 1), botStripY + topEdge + fontY_offset, 0, null, 0, 0);
		}
		else
		{
			Gfx.image[75].draw(g, App.canvas_width - topStripX - topEdge, botStripY + (topEdge >> 1), 8);
			Gfx.hfont[font2].drawTextLine(g, menuStr, App.canvas_width - topStripX - topEdge - ((z + menuStrW) >> 1), botStripY + topEdge + fontY_offset, 0, null, 0, 0);
		}

		// The medal draws only while its screen is active and a medal index of 0 or more is set.
		if (medalScreenActive && showMedal >= 0)
			Menus.drawMedal(g);

		if (showWinScreen || showMovingPlayers)
		{
			int fntH = Gfx.hfont[0].getHeight();
			// Centres the lines on the canvas middle. The background box is one line taller than
			// the text, and the outer fill leaves a 2-pixel border. Only the first three lines are
			// ever drawn.
			int starty = App.canvas_midy - numWinlines * fntH / 2;

			if (Config.SIMPLE_TABLE_LOGO)
			{
				int bgh = ((numWinlines+1) * fntH);
				g.setColor(255, 222, 61);
				g.fillRect(0, starty-(fntH>>1)-2, App.canvas_width, bgh+4);
				g.setColor(113, 28, 24);
				g.fillRect(0, starty-(fntH>>1), App.canvas_width, bgh);
			}

			Gfx.hfont[0].drawTextLine(g, winline1, App.canvas_midx, starty, 1, null,0,0);
			starty += fntH;
			if (numWinlines > 1)
			{
				Gfx.hfont[0].drawTextLine(g, winline2, App.canvas_midx, starty, 1, null,0,0);
				starty += fntH;
			}
			if (numWinlines > 2)
			{
				Gfx.hfont[0].drawTextLine(g, winline3, App.canvas_midx, starty, 1, null,0,0);
			}
		}
	}
}
