/*
 * Renders one frame of the poker table scene together with its on-screen controls. Draw paints
 * back to front, so later layers cover earlier ones: floor tiles, room edges or the saloon fill,
 * chairs, the table and its logo, coins, shared and player cards, bet chips, any moving card or
 * chip, the players, then the top strip, the three choice buttons, raise bar and menu button, the
 * medal and the win message. Every scene position is stored relative to the table and shifted by
 * tableX/tableY minus scrollX/scrollY, so scrolling moves the whole scene together. Button labels
 * are cached and rebuilt only when a button's choice changes.
 */
package c2ma.android.GovernorOfPoker.hvga1;

import javax.microedition.lcdui.Graphics;

//TABLE
public class Table extends Globals
{
	/**
	 * Selects saloon drawing (fill rectangles and logo) over the room edge images 90 to 94 and
	 * image 89.
	 */
	private boolean bSaloon;
	private int tableState;
	/**
	 * Table-relative position with 8 fractional bits, read with >>8; it places both the moving
	 * card and the moving chip.
	 */
	private int cardX, cardY;
	/**
	 * X of a second moving card, drawn only when card_movetype is 602; it shares cardY.
	 */
	private int cardX2;
	private int card_movetype;
	public static int tableW, tableH;
	private int sceneW, sceneH;
	private int [] centerCardsColor;//0..3
	private int [] centerCardsValue;
	private boolean cardMoving;
	/**
	 * Subtracted from every scene position so the view can scroll; the HUD ignores it.
	 */
	private int scrollX, scrollY;
	/**
	 * A seat whose x or y is zero has no chair and is skipped.
	 */
	private int [] chairPos;//8*2, first x, then y
	private boolean [] player_inGame;
	private boolean chipMoving;
	private int tableX, tableY;
	private int imgTable, imgLogo, imgChairs, imgFloor;
	/**
	 * Flat groups of four ints: x and y relative to the table, then width and height.
	 */
	private int [] saloonFillRects;

	//The screen that shows the winners after a round.
	private boolean showWinScreen;
	private boolean showMovingPlayers;
	private byte [] winline1, winline2, winline3;
	private int numWinlines;

	//The card showing the hands' combination that makes the player win a round.
	private boolean showWinningCards;
	private int winningCards_count;
	private int [] winningCardLocationsX;
	private int [] winningCardLocationsY;

	//The table's colour.
	private int tableColour;

	private int tempLen;
	private int selectedButton;
	private int [] choiceButtons;//the choice shown on each button
	/**
	 * Holds 100 plus the choice whose label is cached, so a stored 0 never matches any choice of 0
	 * or more.
	 */
	private int [] currentButtons;//which choices the buttons are currently set for
	private int topStripY;
	private int botStripY;
	private int topStripX;
	private int topEdge;
	private int raiseX;
	private int raiseY;
	private int raiseW;
	private int raiseH;
	/**
	 * Scaled against 32 to fill the raise bar.
	 */
	private int raiseLevel;
	private byte [] buttonStr0, buttonStr1, buttonStr2, raiseStr, potStr, chipStr, menuStr;
	private int buttonX0, buttonX1, buttonX2, menuStrW;
	private int buttonHeight;

	/**
	 * Coin positions relative to the table with 8 fractional bits, as cardX and cardY.
	 */
	private int [] coinX, coinY;
	private boolean [] flopVisible;//which cards are visible in the flop.

	//The medal drawn over the table.
	private boolean medalScreenActive;
	private int showMedal;//the medal is drawn only when this is not negative

	//Is the menu button pressed?
	private boolean menuPressed;

	//The table's scene.
	public final void Draw(Graphics g)
	{
		//Draw floor
		BoxImage imgBG=Gfx.image[imgFloor];
		int tW=imgBG.getWidth();
		int tH=imgBG.getHeight();
		// row and col flip on every step, so neighbouring tiles alternate between the 1024 and 512
		// flag bits passed to draw.
		int row = 1+0;
		for(int j=-scrollY; j < App.canvas_height; j += tH)
		{
			row ^= 1;
			int col = 1+0;
			for(int i=-scrollX; i < App.canvas_width; i += tW)
			{
				col ^= 1;
				imgBG.draw(g,i,j, 1024*row | 512*col | 0);
			}
		}
		if(!bSaloon)
		{
			if(Gfx.IsLoaded(90))
			{
				Gfx.image[90].draw(g, -scrollX, sceneH-scrollY, 32);
				Gfx.image[91].draw(g, -scrollX, (sceneH>>1)-scrollY, 2);
				Gfx.image[92].draw(g, sceneW-scrollX, -scrollY, 8);
				Gfx.image[93].draw(g, sceneW-scrollX, (sceneH>>1)-scrollY, 8);
				Gfx.image[94].draw(g, sceneW-scrollX, sceneH-scrollY, 40);
			}
			if(Gfx.IsLoaded(89))
				Gfx.image[89].draw(g, tableX+4-scrollX, tableY+122-scrollY, 0);
		}
		int i=0;
		int cidx = 0;
		// Chairs and players are lifted by this amount so their seats line up with the table.
		int SEATY = Gfx.size_data[18];//SEAT Y LEADING TO TABLE
		for(i=0; i<8; ++i)
		{
			int px = chairPos[(i<<1)];
			int py = chairPos[(i<<1)+1];
			// cidx counts only drawn chairs, so a chair's frame follows draw order, not seat
			// index.
			if(px!=0 && py!=0)
			{
				int cx = tableX-scrollX+px;
				int cy = tableY+py-SEATY-scrollY;
				Gfx.image[imgChairs].draw(g, cx, cy, cidx, 0);
				++cidx;
			}
		}
		if(!Config.SIMPLE_TABLE && bSaloon)
		{
			g.setColor(tableColour);
			// i advances inside the body, four values per rectangle, so the array length must be a
			// multiple of four.
			for(i=0; i<saloonFillRects.length;)
			{
				int rX = saloonFillRects[i++]+tableX-scrollX;
				int rY = saloonFillRects[i++]+tableY-scrollY;
				int rW = saloonFillRects[i++];
				int rH = saloonFillRects[i++];
				g.fillRect(rX,rY,rW,rH);
			}
		}
		if(!Config.SIMPLE_TABLE)
			Gfx.image[imgTable].draw(g, tableX-scrollX, tableY-scrollY, 0);
		else
		{
			g.setColor(91,35,17);
			// Image 98 gets its inner fill from tableColour; any other table uses a fixed brown
			// inner fill.
			if(imgTable==98/*tableround...*/)
			{
				g.fillRoundRect(tableX-scrollX, tableY-scrollY, tableW, tableH, tableW/3, tableH/3);				
				g.setColor(tableColour);				
				g.fillRoundRect(tableX-scrollX+3, tableY-scrollY+3, tableW-6, tableH-6, tableW/3, tableH/3);
			}
			else
			{
				g.fillRoundRect(tableX-scrollX, tableY-scrollY, tableW, tableH, tableW/3, tableH/3);
				g.setColor(81,45,27);
				g.fillRoundRect(tableX-scrollX+3, tableY-scrollY+3, tableW-6, tableH-6, tableW/3, tableH/3);
			}
		}
		if(bSaloon && Gfx.IsLoaded(imgLogo))
			Gfx.image[imgLogo].draw(g, tableX+(tableW>>1)-scrollX, tableY+(tableH>>1)-scrollY, 3);
		else if(bSaloon && Config.SIMPLE_TABLE_LOGO)//draw the logo as text
		{	
			//Draw saloon main name					
			String l1="";//all the lines
			String l2="";
			String l3="";
			switch(imgLogo)
			{
				case 0:l1="Bob's";l2="San Saba";l3="Saloon Poker";break;
				case 1:l2="";l3="Llano*City*Saloon";break;
				case 2:l2="";l3="Angel Saloon";break;
				case 3:l1="";l2 ="HOLD'EN POKER";l3="Sally's Place";break;
				case 4:l1="San Antonio";l2="";l3="FOUR ACES";break;
				case 5:l1="";l2="saloon";l3="MeridaN";break;
				case 6:l1="E L D O R A D O";l2="saloon";l3="Clubs";break;
				case 7:l1="";l2="s a l o o n";l3="Beeville";break;
				case 8:l1="";l2="S A L O O N";l3="DALLAS";break;
				case 9:l1="";l2="SALOON";l3="FORT STOCKTON";break;
				case 10:l1="Brawnsville";l2="";l3="SALOON";break;
				case 11:l1="Grand Saloon";l2="";l3="BOSTON";break;
				case 12:l1="The town of";l2="Grand Saloon";l3="El Paso";break;
			}
			// Half the height of font 0, used to put l1 above the centre line and l2 below it.
			int h=Gfx.hfont[0].getHeight()>>1;
			Gfx.hfont[4].drawString(g, l1, tableX+(tableW>>1)-scrollX, tableY+(tableH>>1)-scrollY-h,
					33);
			Gfx.hfont[0].drawString(g, l3, tableX+(tableW>>1)-scrollX, tableY+(tableH>>1)-scrollY,
					3);
			Gfx.hfont[6].drawString(g, l2, tableX+(tableW>>1)-scrollX, tableY+(tableH>>1)-scrollY+h,
						1);
		}
		for(i=0; i < 3; ++i)
		{
			// Example: coinX[i] of 2560 gives 2560>>8 = 10 pixels right of the table's left edge.
			int x=(coinX[i]>>8)+tableX-scrollX;
			int y=(coinY[i]>>8)+tableY-scrollY;
			Gfx.image[183].draw(g, x, y, i, 0);
		}
		// A slot a little wider than a card: a card width of 40 gives (40*9)/8 = 45. cx starts two
		// slots left of centre, so the five shared cards sit around the table centre.
		int cardW=((Gfx.size_data[9]*9)/8);
		int cx = tableX+(tableW>>1)-scrollX-(cardW<<1);
		int cy = tableY+(tableH>>1)-scrollY+(cardW>>1);
		i=0;
		// Shared cards show in stages: the first three from state 302, the fourth from 303, the
		// fifth from 304. Each slot advances cx even when hidden, so later cards keep their
		// places.
		if(tableState >= 302)
		{
			for(i=0; i < 3; ++i)
			{				
				if(flopVisible[i]) {
					// Frame index: color*13 plus 12 minus value. Value 12, color 0 gives frame 0;
					// value 0, color 3 gives 12+39 = 51.
					int idx=(12-centerCardsValue[i])+centerCardsColor[i]*13;
					Gfx.image[181].draw(g, cx, cy, idx, 0);
				}
				cx += cardW;
			}
		}
		if(tableState >= 303)
		{
			if(flopVisible[i=3]){
				int idx=(12-centerCardsValue[i])+centerCardsColor[i]*13;
				Gfx.image[181].draw(g, cx, cy, idx, 0);
			}
			cx += cardW;
		}
		if(tableState >= 304)
		{
			if(flopVisible[i=4]) {
				int idx=(12-centerCardsValue[i])+centerCardsColor[i]*13;
				Gfx.image[181].draw(g, cx, cy, idx, 0);
			}
		}
		// Here cardW is half a card width; the two hole cards sit about this far each side of the
		// player's card point, staggered by one pixel so they overlap.
		cardW= Gfx.size_data[9]>>1;
		for(i=0; i < 8; ++i)
		{
			if(!player_inGame[i])continue;

			int ppx=po_player[i].player_cardsX+tableX-scrollX;
			int ppy=po_player[i].player_cardsY+tableY-scrollY;
			if(!po_player[i].cardFaceUp)
			{
				if(po_player[i].cardVisible[0])
					Gfx.image[182].draw(g, ppx-(cardW)+1, ppy-1, 0, 0);
				if(po_player[i].cardVisible[1])
					Gfx.image[182].draw(g, ppx+(cardW)-1, ppy+1, 0, 0);
			}
			else
			{
				if(po_player[i].cardVisible[0])
				{
					int idx=(12-po_player[i].cardValue[0])+po_player[i].cardColor[0]*13;
					Gfx.image[181].draw(g, ppx-(cardW)+1, ppy-1, idx, 0);
				}
				if(po_player[i].cardVisible[1])
				{
					int idx=(12-po_player[i].cardValue[1])+po_player[i].cardColor[1]*13;
					Gfx.image[181].draw(g, ppx+(cardW)-1, ppy+1, idx, 0);
				}
			}
		}
		//flashing winning cards.
		if(showWinningCards) {
			// Drawn in three frames of every four and hidden when the low two bits of frameCount
			// are zero, which makes the cards flash.
			if((App.frameCount&3)!=0) {
				for(i=0; i < winningCards_count; i++)
					{
					int x = winningCardLocationsX[i]+tableX-scrollX;
					int y = winningCardLocationsY[i]+tableY-scrollY;
					Gfx.image[182].draw(g, x, y, 2, 0);
				}
			}
		}

		// Chips are drawn after all cards, and DrawChipsIndicator gets the same screen point as
		// the chip image.
		for(i=0; i < 8; ++i)//bet chips are drawn over the table and the cards
		{
			if(po_player[i].isActivePlayer && po_player[i].hasBetChips)
			{
				int x = po_player[i].player_chipsX+tableX-scrollX;
				int y = po_player[i].player_chipsY+tableY-scrollY;
				Gfx.image[183].draw(g, x, y, 3, 0);


				po_player[i].DrawChipsIndicator(g,x,y);
			}
		}
		// The moving card and moving chip use the same cardX/cardY.
		if(cardMoving)//draw moving card
		{
			int cox = (cardX>>8)+tableX-scrollX;
			int coy = (cardY>>8)+tableY-scrollY;
			Gfx.image[182].draw(g, cox, coy, 0, 0);
			if(card_movetype==602)
			{
				cox = (cardX2>>8)+tableX-scrollX;
				Gfx.image[182].draw(g, cox, coy, 0, 0);
			}
		}
		if(chipMoving)
		{
			int x = (cardX>>8)+tableX-scrollX;
			int y = (cardY>>8)+tableY-scrollY;
			Gfx.image[183].draw(g, x, y, 3, 0);
		}
		//Draw the players after everything else on the table
		for(i=0; i < 8; ++i)
		{
			if(!player_inGame[i])continue;
			po_player[i].Draw(g, tableX-scrollX, tableY-SEATY-scrollY);
		}

		//=================================================================
		// Table's window at the top
		//=================================================================
		int wBC=(App.canvas_width-Gfx.image[84].getWidth())>>1;
		int wAC=(App.canvas_width-Gfx.image[79].getWidth())>>1;
		int hBC=(Gfx.image[84].getHeight()-Gfx.image[79].getHeight())>>1;
		Gfx.image[84].draw(g, wBC, topStripY, 0);
		Gfx.image[79].draw(g, wAC, hBC+topStripY, 0);
		// Picks font indices for the text: 2 for both when SINGLE_MEDIUM_FONT is set, otherwise 3
		// for amounts and 1 for unselected labels.
		int times_Mcoins17 = Config.SINGLE_MEDIUM_FONT ? 2:3;
		int times_Mcoins14 = Config.SINGLE_MEDIUM_FONT ? 2:1;
		Gfx.hfont[times_Mcoins17].drawTextLine(g, chipStr, (wAC<<1)-wBC, topStripY+(Gfx.image[84].getHeight()>>1),
			2, null, 0, 0);	

		//=================================================================
		// Menu
		//=================================================================
		int i74H=Gfx.image[74].getHeight();
		int i74W=Gfx.image[74].getWidth();
		//=================================================================
		// Button ZERO
		//=================================================================
		if(choiceButtons[0] >=0)
		{
			// The label is rebuilt only when the choice changes. buttonX0 centres a width of
			// tempLen in image 74's width: 100 and 60 give 20.
			if(choiceButtons[0] != currentButtons[0]-100)
			{
				buttonStr0=getButtonString((choiceButtons[0]));
				buttonX0=(i74W-tempLen)>>1;
				currentButtons[0]=100+choiceButtons[0];
			}
		}
		int bX = (Gfx.image[74].getWidth()-Gfx.image[76].getWidth())>>1;
		int bY = (Gfx.image[74].getHeight()-Gfx.image[76].getHeight())>>1;
		int hy = Gfx.image[76].getHeight()>>1;
		// Buttons stack above botStripY in quarter steps of image 74's height times buttonHeight:
		// height 40 and buttonHeight 1 give offsets 30, 20 and 10 for buttons zero, one and two.
		int py = (i74H*3*buttonHeight)/4;
		Gfx.image[74].draw(g, topStripX, botStripY-py, 0);
		// The selected button uses image 76 and font 2; the others use image 75 and font
		// times_Mcoins14.
		if(selectedButton == 0)
		{
			Gfx.image[76].draw(g, topStripX+bX, botStripY-py+bY, 0);
			int i76W=Gfx.image[76].getWidth();
			Gfx.DrawWrappedString(g, 2, buttonStr0, topStripX+bX+(i76W>>1), botStripY-py+bY+hy, i76W, 3);
		}
		else
		{
			Gfx.image[75].draw(g, topStripX+bX, botStripY-py+bY, 0);
			int i75W=Gfx.image[75].getWidth();
			Gfx.DrawWrappedString(g, times_Mcoins14, buttonStr0, topStripX+bX+(i75W>>1), botStripY-py+bY+hy, i75W, 3);
		}

		//=================================================================
		// Button ONE
		//=================================================================
		if(choiceButtons[1] >=0)
		{
			if(choiceButtons[1] != currentButtons[1]-100)
			{
				buttonStr1=getButtonString((choiceButtons[1]));
				buttonX1=(i74W-tempLen)>>1;
				currentButtons[1]=100+choiceButtons[1];
			}
		}
		py = (i74H*2*buttonHeight)/4;
		Gfx.image[74].draw(g, topStripX, botStripY-py, 0);
		if(selectedButton == 1)
		{
			Gfx.image[76].draw(g, topStripX+bX, botStripY-py+bY, 0);
			int i76W=Gfx.image[76].getWidth();
			Gfx.DrawWrappedString(g, 2, buttonStr1, topStripX+bX + (i76W>>1), botStripY-py+bY + hy, i76W, 3);
		}
		else
		{
			Gfx.image[75].draw(g, topStripX+bX, botStripY-py+bY, 0);
			int i75W=Gfx.image[75].getWidth();
			Gfx.DrawWrappedString(g, times_Mcoins14, buttonStr1, topStripX+bX + (i75W>>1), botStripY-py+bY + hy, i75W, 3);
		}

		//=================================================================
		// Button TWO
		//=================================================================
		if(choiceButtons[2] >=0)
		{
			if(choiceButtons[2] != currentButtons[2]-100)
			{
				buttonStr2=getButtonString((choiceButtons[2]));
				buttonX2=(i74W-tempLen)>>1;
				currentButtons[2]=100+choiceButtons[2];
			}
		}
		py = (i74H*1*buttonHeight)/4;

		// Button two sits on image 77, which also carries the raise amount and raise bar.
		Gfx.image[77].draw(g, topStripX, botStripY-py, 0);
		int rY = (Gfx.image[77].getHeight()-Gfx.image[80].getHeight())>>1;
		if(selectedButton == 2)
		{
			Gfx.image[76].draw(g, topStripX+bX, botStripY-py+bY, 0);
			int i76W=Gfx.image[76].getWidth();
			Gfx.DrawWrappedString(g, 2, buttonStr2, topStripX+bX+(i76W>>1), botStripY-py+bY + hy, i76W, 3);
		}
		else
		{
			Gfx.image[75].draw(g, topStripX+bX, botStripY-py+bY, 0);
			int i75W=Gfx.image[75].getWidth();
			Gfx.DrawWrappedString(g, times_Mcoins14, buttonStr2, topStripX+bX+(i75W>>1), botStripY-py+bY + hy, i75W, 3);
		}
		int orW=Gfx.image[80].getWidth();
		Gfx.image[80].draw(g, (Gfx.image[77].getWidth()-topStripX-topEdge), botStripY-py+rY, 8);
		Gfx.hfont[times_Mcoins17].drawString(g, raiseStr, (Gfx.image[77].getWidth()-topStripX-topEdge)-(orW>>1),
			botStripY-py+rY+Gfx.size_data[12], 1, false);
		Gfx.image[82].draw(g, topStripX+raiseX, botStripY-py+raiseY, 0);
		// Filled width of the raise bar: level 16 with raiseW 64 gives 32, so the right 32 pixels
		// are covered in black. At level 32 or more nothing is covered.
		int llW = ((raiseLevel*raiseW)/32);
		if(llW < raiseW)
		{
			g.setColor(0,0,0);
			g.fillRect(topStripX+raiseX+llW, botStripY-py+raiseY, raiseW-llW, raiseH);
		}
		// End caps at both ends of the bar, frame 0 at the left and frame 1 anchored to the right
		// edge.
		Gfx.image[83].draw(g, topStripX+raiseX, raiseY+botStripY-py, 0, 0);
		Gfx.image[83].draw(g, topStripX+raiseX+raiseW, raiseY+botStripY-py, 1, 8);
		//bar
		Gfx.drawTiledImage(g, 77, topStripX, botStripY, App.canvas_width);

		Gfx.image[79].draw(g, topStripX+topEdge, botStripY+topEdge, 0);
		Gfx.hfont[times_Mcoins17].drawTextLine(g, potStr, topStripX+(topEdge<<1), botStripY+topEdge+Gfx.size_data[12], 0, null, 0, 0);
		int rWso = Gfx.image[75].getWidth();
		if(menuPressed)
		{
			Gfx.image[76].draw(g, App.canvas_width-topStripX-topEdge, botStripY+(topEdge>>1), 8);
			// The label is centred in the space left of the button: its x is the button's right
			// edge minus half the sum of the button and label widths.
			Gfx.hfont[2].drawTextLine(g, menuStr, App.canvas_width-topStripX-topEdge-((rWso+menuStrW)>>1), botStripY+topEdge+Gfx.size_data[12], 0, null, 0, 0);
		}
		else
		{
			Gfx.image[75].draw(g, App.canvas_width-topStripX-topEdge, botStripY+(topEdge>>1), 8);
			Gfx.hfont[times_Mcoins14].drawTextLine(g, menuStr, App.canvas_width-topStripX-topEdge-((rWso+menuStrW)>>1), botStripY+topEdge+Gfx.size_data[12], 0, null, 0, 0);
		}

		//draw the medal image then
		if(medalScreenActive && showMedal>=0)
		{
			// Drawn after the HUD, so only the win message can cover the medal.
			Menus.drawMedal(g);
		}

		//=================================================================
		// Win screen message
		//=================================================================
		if(showWinScreen || showMovingPlayers)
		{
			int WH=Gfx.hfont[0].getHeight();
			// Centres the message block vertically: midy 240, line height 20 and three lines give
			// startY 210.
			int startY = App.canvas_midy - WH*numWinlines/2;

			if(Config.SIMPLE_TABLE_LOGO)
			{
				g.setColor(255,222,61);
				// A yellow band 2 pixels larger on every side, then a red band inside it, one line
				// taller than the text to leave half a line of margin above and below.
				g.fillRect(0, startY-(WH>>1)-2, App.canvas_width, WH*(numWinlines+1)+4);
				g.setColor(113,28,24);
				g.fillRect(0, startY-(WH>>1), App.canvas_width, WH*(numWinlines+1));
			}
			Gfx.hfont[0].drawTextLine( g, winline1, App.canvas_midx, startY, 1, null, 0, 0);
			startY+=WH;
			// Lines two and three are drawn only when numWinlines reaches 2 and 3; startY advances
			// only after a second line.
			if(numWinlines>1)
				Gfx.hfont[0].drawTextLine( g, winline2, App.canvas_midx, startY, 1, null, 0, 0);
			if(numWinlines>1)
				startY+=WH;
			if(numWinlines>2)
				Gfx.hfont[0].drawTextLine( g, winline3, App.canvas_midx, startY, 1, null, 0, 0);
		}
	}

}
