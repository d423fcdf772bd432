package c2ma.android.GovernorOfPoker.wvga1;

import javax.microedition.lcdui.Graphics;

/**
 * One seated table player: layout positions, bet state, card data, hand animation and the status
 * sign drawn beside the seat.
 */
public class PokerPlayer extends Globals
{
	public int highCardCount;
	public int bestHand;
	public int bestHandCardCount;
	public int highCardArray[] = new int[7];
	public int[][] handResults = new int[10][];
	
	public int player_locationX;
	public int player_locationY;

	public int player_cardsX, player_cardsY;
	
	public int player_buttonX, player_buttonY;	
	public int player_chipsX, player_chipsY;
	
	// Player name
	public int playerName;
	// Player chips count
	public int playerChips;
	public int playerRank;
	// Used for current bet info
	public int timesRaised;
	public int lastBetAmount;
	// How much chips need to call and raise in this round
	public int amountToCall, amountToRaise;
	public int amountToWin;
	public int roundBetChips;		
	// Winning amount in round
	public int amountWonInRound, totalAmountWonInRound;
	public int ownHouseBetAmount;
	public int houseTotalAmount;
	public boolean isHouseBet;
	public boolean notEnoughChips;	
	public boolean needsSplit;
	// Number of chips displayed near player
	public int displayChips;
	// Pixel width of the displayed chips string
	private int displayChipsLen;
	// The displayed chips count in string format
	private byte[] displayChipsStr;
	// Selects the background colour of the chips indicator
	public int betColor;	
	// Image used to draw the player
	public int playerStyleID;
	public int playerSex;
	public int playerSeat;
	// Taken from seatRotationFlag[playerSeat]
	public int rotationFlag;
	// Taken from seatRotationFlagHat[playerSeat]
	public int rotationFlagHat;
	// Whether the hands animation should be drawn
	public boolean drawHands;
	
	private boolean isMoving;
	public boolean dontDraw;	
	
	private boolean isRotating;
	private int moveDelay;
	public int irritationLevel;	
	// Indicates that this player is bluffing
	public boolean isBluffing;
	// One of the PLAYERANIMSTATE_ values
	public int playerAnimState;
	public boolean playerAnimating;
	// Set while a card is being dealt
	public boolean isDealing;
	public boolean dealEnd;
	// When showdown		
	public boolean showCards;
	public boolean fullAction;
	public boolean hasBetChips;
	public boolean cardFaceUp;
	public int infoStatus;
	
	private boolean showStatus;
	private int statusCount;
	private byte[] statusStr;
	private byte[] statusStr2;	
	
	// Contains card information
	public int[] cardColor = new int[2];
	public int[] cardValue = new int[2];
	public int[] bestHandCardsColor = new int[7];
	public int[] bestHandCardsValue = new int[7];
	public boolean[] cardVisible = new boolean[2];	
	// A player can be out of table
	public boolean isBusted;	
	// Set when the current action animation has finished
	public boolean doneAction;
	// A flag to tell when anim trigger is activated
	public boolean animTrigger;
	public int playerRoundRole;
	public int playerRoundState;
	// True if this is an active player
	public boolean isActivePlayer;
	public int handAnimState;

	public boolean[] playerChipsVisible = new boolean[8];
	public boolean playerCreated;

	public boolean matchInHand;
	
	public int randomMovementDirection;
	public boolean returnBackMovement;
	
	public int randomRotationDirection;
	public boolean returnBackRotation;
	
	public boolean[] housesBetArray = new boolean[15]; 
	
	private int waitCount;
	public int inTable;
	// Rotation flags used to draw the images of each seat
	private int[] seatRotationFlag =
	{
		4096,
		4096,
		4096,
		6144,
		0,
		0,
		0,
		2048
	};
	// Rotation flags used for the hat, same as the seat flags
	private int[] seatRotationFlagHat = seatRotationFlag;
	public boolean isActionPending;	
	private int[] directionX_QVGA =
	{
		14, 0, -14, -20, -14, 0, 14, 20
	};
	private int[] directionY_QVGA =
	{
		14, 20, 14, 0, -14, -20, -14, 0
	};
	private int[] directionX_WVGA =
	{
		14, -10, -14, -20, -14, 0, 14, 20
	};
	private int[] directionY_WVGA =
	{
		14, 10, 14, 0, -14, -20, -14, 0
	};
	// The offset of hands from location
	private int[] handOffsets_QVGA =
	{
		46, 75,
		31, 72,
		24, 76, 
		16, 71
	};	
	private int[] handOffsets_WVGA =
	{
		77, 146,
		54, 140,
		52, 164, 
		25, 144
	};	
	
	private static final int ANIM_DONE = 0;
	private static final int ANIM_LOOP = 1;	
	private static final int ANIM_TRIGGER = 2;
	private static final int ANIM_LEFT = 100;
	private static final int ANIM_LEFT_X = 200;
	private static final int ANIM_RIGHT = 300;
	private static final int ANIM_SFX = 400;
	
	/**
	 * Entries encode hand frames and events by range: 100+ left hand and end of step, 200+ left
	 * hand without ending the step, 300+ right hand and end of step, 400+ sound effect.
	 * ANIM_TRIGGER sets animTrigger; ANIM_LOOP restarts.
	 */
	private short anim_Betting[] =
	{
		100, 101, 102, ANIM_TRIGGER, 103, 104, 105, 106, 
		415, ANIM_DONE
	};	
	private short anim_Checking[] =
	{
		301, 302, 417, 303, 304, 305, 306, ANIM_DONE
	};	
	private short anim_Folding[] =
	{
		307, 308, 309, 310, 311, 312, 313, 414, ANIM_DONE
	};	
	private short anim_Tapping[] =
	{
		114, 115, 116, 117, 118, 119, 120, ANIM_LOOP
	};	
	/**
	 * Pairs set the left hand without ending the step (200+), then the right hand (300+), so both
	 * hands change on the same tick.
	 */
	private short anim_ShowCards[] =
	{
		207, 314,
		208, 315,
		209, 316,
		210, 317, 
		211, 318,
		212, 319,
		213, 320,
		ANIM_DONE
	};
	private short anim_PlayerWin[] =
	{
		221, 321, 
		222, 322, 
		223, 323,
		224, 324,
		225, 325,
		226, 326,
		227, 327, 
		ANIM_DONE
	};
	private short anim_MoveButton[] =
	{
		128, 129, ANIM_TRIGGER, 130, 131, 132, 133, 134, ANIM_DONE
	};

	private int rightHand, leftHand;
	private int rightHandX, rightHandY;
	private int leftHandX, leftHandY;
	private int imgRightArm, imgLeftArm;
	private int animPtr;
	private int animCount;
	private short[] animData;
	
	// status states ---------------------------
	private static final int STATUS_ANIM_IDLE = 100;
	private static final int STATUS_ANIM_IN = 101; 
	private static final int STATUS_ANIM_WAITING = 102;
	private static final int STATUS_ANIM_OUT = 103;

	public static final int PLAYERANIMSTATE_IDLE = 0; 	     
	public static final int PLAYERANIMSTATE_DEALING = 1;
	public static final int PLAYERANIMSTATE_THINKING = 2;
	public static final int PLAYERANIMSTATE_BETTING = 3;
	public static final int PLAYERANIMSTATE_CHECKING = 4;
	public static final int PLAYERANIMSTATE_FOLDING = 5;	
	public static final int PLAYERANIMSTATE_DEALER_MOVE = 6;		
	public static final int PLAYERANIMSTATE_SHOWDOWN = 7;			
	public static final int PLAYERANIMSTATE_PLAYER_WIN = 8;			
	
	public static final int PLAYER_MOVE_FRONT = 0;
	public static final int PLAYER_MOVE_LEFT = 1;
	public static final int PLAYER_MOVE_RIGHT = 2;
	public static final int PLAYER_MOVE_DEFAULT = 3;	
	
	public final void Initialize(int seat, int x, int y)
	{
		playerSeat = seat;
		player_locationX = x;
		player_locationY = y;
		
		rotationFlag = seatRotationFlag[playerSeat];
		rotationFlagHat = seatRotationFlagHat[playerSeat];
		
		// tablePositions holds 8 entries per seat: cards, button and chips x/y at offsets 0 to 5,
		// with 6 and 7 read through getPosition. Values are scaled from the reference size to the
		// current table size.
		int tmpSeat = playerSeat << 3;
		player_cardsX = tablePositions[tmpSeat + 0] * Table.tableW / Table.refW;
		player_cardsY = tablePositions[tmpSeat + 1] * Table.tableH / Table.refH;
				
		player_buttonX = tablePositions[tmpSeat + 2] * Table.tableW / Table.refW;
		player_buttonY = tablePositions[tmpSeat + 3] * Table.tableH / Table.refH;
		
		player_chipsX = tablePositions[tmpSeat + 4] * Table.tableW / Table.refW;
		player_chipsY = tablePositions[tmpSeat + 5] * Table.tableH / Table.refH;

		if (!BoxALMidlet.bInfLessGraphics)
		{
			// Find out where the hands go in terms of direction index
			int direction_1 = 3, direction_2;
	
			switch (playerSeat)
			{
			case 0:
			case 1:
			case 2:
				direction_1 = 1;
			break;
			
			case 3:
				direction_1 = 3;
			break;
			
			case 4:
			case 5:
			case 6:
				direction_1 = 5;
			break;
			
			case 7:
				direction_1 = 7;
			break;
			}
			
			// The two hands sit two direction steps either side of the seat's facing index,
			// wrapped to 0..7 by the mask. For seat 0: facing 1, left 7, right 3.
			direction_2 = direction_1 - 2;
			direction_2 &= 7;
			direction_1 += 2;
			direction_1 &= 7;	
			
			imgRightArm = 168;
			imgLeftArm = 163;

			int[] directionX, directionY, handOffsets;
			
			// The offsets are given for QVGA and scaled to the size of the hands
			
			directionX = new int[8];
			directionY = new int[8];
			handOffsets = new int[8];
			
			{
				for (int i = 0; i < 8; ++i)
				{
					// Offsets are scaled by arm width over 70. With a 140 px arm, the 14 px step
					// becomes 28.
					directionX[i] = directionX_QVGA[i] * Gfx.image[imgLeftArm].getElementWidth() / 70;
					directionY[i] = directionY_QVGA[i] * Gfx.image[imgLeftArm].getElementWidth() / 70;
					handOffsets[i] = handOffsets_QVGA[i] * Gfx.image[imgLeftArm].getElementWidth() / 70;
				}	
			}
			
			
			// Position the hands according to index in array
			// scale the directionX/Y to the size of the hands
			leftHandX = directionX[direction_2] + player_locationX;
			leftHandY = directionY[direction_2] + player_locationY;
				
			rightHandX = directionX[direction_1] + player_locationX;
			rightHandY = directionY[direction_1] + player_locationY;
			
			// And now offset the hands according to the seat rotation
			int tw, th;
			tw = (int)Gfx.image[imgLeftArm].getElementWidth();
			th = (int)Gfx.image[imgLeftArm].getElementHeight();
			
			
			// Each rotation flag places the arm sprite differently. For the flags 2048 and 6144
			// the width and height swap, so the x and y offsets are exchanged too.
			switch (rotationFlag)
			{
			case 0:
				leftHandX = leftHandX - handOffsets[0];
				leftHandY = leftHandY - handOffsets[1];
				rightHandX = rightHandX - handOffsets[2];
				rightHandY = rightHandY - handOffsets[3];
			break;
			
			case 4096:
				leftHandX = leftHandX - tw + handOffsets[0];
				leftHandY = leftHandY - th + handOffsets[1];
				rightHandX = rightHandX - tw + handOffsets[2];
				rightHandY = rightHandY - th + handOffsets[3];
			
			break;
			
			case 2048:
				leftHandX = leftHandX - th + handOffsets[1];
				leftHandY = leftHandY - handOffsets[0];
				rightHandX = rightHandX - th + handOffsets[3];
				rightHandY = rightHandY - handOffsets[2];
			break;
			
			case 6144:
				leftHandX = leftHandX - handOffsets[1];
				leftHandY = leftHandY - tw + handOffsets[0];
				rightHandX = rightHandX - handOffsets[3];
				rightHandY = rightHandY - tw + handOffsets[2];
			break;
			}
		
		}
		
		ResetToIdle();
		
		isMoving = false;
		moveDelay = 0;
		// Each of the 10 hand result slots gets its own two-int array.
		for (int i = 0; i < 10; ++i)
				handResults[i] = new int[2];

	}
	
	public final void ResetLevel()
	{
		int tmpSeat = playerSeat << 3;
		player_cardsX = tablePositions[tmpSeat + 0] * Table.tableW / Table.refW;
		player_cardsY = tablePositions[tmpSeat + 1] * Table.tableH / Table.refH;
				
		player_buttonX = tablePositions[tmpSeat + 2] * Table.tableW / Table.refW;
		player_buttonY = tablePositions[tmpSeat + 3] * Table.tableH / Table.refH;
		
		player_chipsX = tablePositions[tmpSeat + 4] * Table.tableW / Table.refW;
		player_chipsY = tablePositions[tmpSeat + 5] * Table.tableH / Table.refH;
		
		dontDraw = false;
	}
	
	public final void Dealloc()
	{
	}
	
	public final void Update()		
	{
		isRotating = false;
		isMoving = false;
		
		if (playerCreated == true)
		{

		}
		
		drawHands = true;
		UpdateHands();

		// The status sign hides itself after 4000 ms of accumulated time.
		if (showStatus)
		{
			statusCount += App.time_taken;
			if (statusCount >= 4000)
				showStatus = false;
		}
	}
	
	public final void setPotPosition(int pos, boolean toPlayer)
	{
		// The pot centre is half the table width across and a third of its height down.
		int dTX = Table.tableW >> 1, dTY = Table.tableH / 3;
		int dFromX, dFromY, dToX, dToY;
		
		if (toPlayer)
		{
			// From center
			dFromX = dTX;
			dFromY = dTY;
			// To player
			dToX = getPosition(playerSeat, 6);
			dToY = getPosition(playerSeat, 7);
		}
		else
		{
			// From player
			dFromX = getPosition(playerSeat, 4);
			dFromY = getPosition(playerSeat, 5);
			
			// To center
			dToX = dTX;
			dToY = dTY;
		}
		
		// pos is a fraction in 1/256 steps: 0 is the start point, 256 the end, 128 halfway.
		player_chipsX = dFromX + ((dToX - dFromX) * pos >> 8);
		player_chipsY = dFromY + ((dToY - dFromY) * pos >> 8);
	}
	
	public final void DoTap(boolean state)
	{
		if (state)
		{
			// Animations start only from idle, so a request during another animation is dropped.
			if (playerAnimState != PLAYERANIMSTATE_IDLE)
				return ;
				
			doneAction = false;
			playerAnimState = PLAYERANIMSTATE_THINKING;
			StartAnimation(anim_Tapping);
		}
		else
		{
			if (playerAnimState != PLAYERANIMSTATE_THINKING)
				return ;			
			ResetToIdle();
		}
	}
	
	public final void DoBet()
	{
		if (playerAnimState != PLAYERANIMSTATE_IDLE)
			return ;		
		
		playerAnimState =  PLAYERANIMSTATE_BETTING;
		StartAnimation(anim_Betting);
	}
	
	public final void DoFold()
	{
		if (playerAnimState != PLAYERANIMSTATE_IDLE)
			return ;		
		
		playerAnimState =  PLAYERANIMSTATE_FOLDING;
		StartAnimation(anim_Folding);
	}
	
	public final void DoPlayerWin()
	{
		if (playerAnimState != PLAYERANIMSTATE_IDLE)
			return ;
		
		doneAction = false;
		playerAnimState = PLAYERANIMSTATE_PLAYER_WIN;
		StartAnimation(anim_PlayerWin);
	}
	
	public final void DoDealerMove()
	{
		
	}
	
	// Start animating deal
	public final void DealCard()
	{		
		// Only the first deal with fullAction set marks dealEnd. After that the later branches
		// only clear doneAction and do not restart dealing.
		if (isDealing == false && fullAction == true)
		{
			doneAction = false;
			dealEnd = true;
			isDealing = true;
			// Signal card has been dealed
			playerAnimState =  PLAYERANIMSTATE_DEALING;				
			
		}
		else
		{

			if (dealEnd == true)
			{
				doneAction = false;
			}
			else
			if (isDealing == false)
			{
				isDealing = true;
				doneAction = false;			
				// Signal card has been dealed
				playerAnimState =  PLAYERANIMSTATE_DEALING;
			}
			else
			if (isDealing && doneAction)
			{
				if (dealEnd == false)
				{
					doneAction = false;
				}
			}
					
				
		}
	}

	// Draw each player at their seats
	public final void Draw(Graphics g, int offsetX, int offsetY)		
	{	
		if (!isActivePlayer)
			return ;
		
		if (BoxALMidlet.bInfLessGraphics == false)
		{
			// Hands are skipped in reduced graphics mode
			int handImage, handFrame;
			
			// Draw hands ------------------------
			handImage = leftHand / 7;
			handFrame = leftHand % 7;

			try
			{
				Gfx.image[imgLeftArm + handImage].draw(
				g, leftHandX + offsetX, leftHandY + offsetY, 
				handFrame, rotationFlag);
			}
			catch (Throwable e) {try{Gfx.image[imgLeftArm + 0].draw(
				g, leftHandX + offsetX, leftHandY + offsetY, 
				0, rotationFlag);}catch (Throwable e2){}}
	
			handImage = rightHand / 7;
			handFrame = rightHand % 7;

			try
			{
				Gfx.image[imgRightArm +  handImage].draw(
				g, rightHandX + offsetX, rightHandY + offsetY, 
				handFrame, rotationFlag);
			}
			catch (Throwable e) {try{Gfx.image[imgRightArm +  0].draw(
				g, rightHandX + offsetX, rightHandY + offsetY, 
				0, rotationFlag);}catch (Throwable e2){}}
		}
		
		if (Gfx.IsLoaded(playerStyleID))
		{
			Gfx.image[playerStyleID].draw(g, player_locationX + offsetX, player_locationY + offsetY,
			rotationFlagHat + 3);			
		}
		
		if (showStatus)
		{
			int w, h;
			int xOffset;
			int centerX, centerY;
			centerX = ((player_locationX + player_cardsX) >> 1) + offsetX;
			centerY = ((player_locationY + player_cardsY) >> 1) + offsetY;

			
			// Check if displaying status would collide with screen edge, and avoid this
			//	by clamping it inside the screen
			if (centerX < (Gfx.image[186].getWidth() * 15 / 32))
				centerX = Gfx.image[186].getWidth() * 15 / 32;
			if (centerX > (App.canvas_width - Gfx.image[186].getWidth() * 15 / 32))
				centerX = App.canvas_width - Gfx.image[186].getWidth() * 15 / 32;
			
			// The maximum box width according to font
			w = Gfx.hfont[0].getWidth(statusStr);
			// If there is second line string
			//	determine maximum one of them
			if (statusStr2 != null)
			{
				int w2 = Gfx.hfont[0].getWidth(statusStr2);
				w = (w2 > w) ? w2 : w;
			}
			
			// Adds a 20% margin to the widest text line, e.g. 100 px becomes 120.
			w = (w * 6) / 5;
			h = (Gfx.hfont[0].getHeight() - 6);
			
			// Count how much is xOffset and yOffset for the dialog to draw in correct place
			xOffset = (centerX - (w >> 1)) < 0 ? 
			-(centerX - (w >> 1)) : (centerX + (w >> 1)) > App.canvas_width ? 
			App.canvas_width - (centerX + (w >> 1)) : 0;
			
			int yOffset2 = centerY - (h) - 1;
			int yOffset1 = Gfx.image[79].getHeight();
			
			// Take yOffset2 into account that it is in rectangle between players name and arms
			//	to avoid overlaps
			int yOffset = yOffset1 > yOffset2 ? (yOffset1 * 4) / 3 : 0;

			DrawStatusSign(g, centerX - (w >> 1) + xOffset, 
			centerY - (Gfx.image[186].getHeight() >> 1) + yOffset, w);
			
			// Draw only one line
			if (statusStr2 == null)
				Gfx.hfont[0].drawString(g, statusStr, centerX + xOffset, 
				centerY - (h >> 1) - 1 + yOffset, 1, false);
			else
			// Draw two-line message
			{
				Gfx.hfont[0].drawString(g, statusStr, centerX + xOffset, 
				centerY - h - 1 + yOffset, 1, false);
				Gfx.hfont[0].drawString(g, statusStr2, centerX + xOffset, 
				centerY - 1 + yOffset, 1, false);
			}
		}

	}
	
	public final void DrawDealer()
	{
		
	}
	
	public final void HideStatusSign()
	{
		showStatus = false;
	}
	
	public final void DrawStatusSign(Graphics g, int x, int y, int w)
	{
		int imgW = Gfx.image[186].getWidth();
		int imgH = Gfx.image[186].getHeight();
		int destX = x;
		// The sign image is used as three thirds: left end, a repeatable middle and right end,
		// each exposed through clipping.
		int slen = imgW / 3;
		// Wide sign: left end, right end and repeated middle parts
		if (w > imgW)
		{
			// Draw the left
			g.setClip(destX, y, 
			slen, imgH);
			
			Gfx.image[186].draw(g, destX, y, 0);
			
			// Draw the right end
			g.setClip(destX + slen, y, 
			w - slen, imgH);
				
			Gfx.image[186].draw(g, destX + w, y, Graphics.RIGHT);
			
			int sx, ex;
			sx = destX + slen;
			ex = destX + w - slen * 2;
			
			// Middle pieces are filled from right to left until the left-end slice is reached.
			while (sx < ex)
			{
				g.setClip(sx, y, 
				ex - sx, imgH);
				
				Gfx.image[186].draw(g, ex + slen, y, Graphics.RIGHT);

				ex -= slen;
			}
		}
		else
		{
			g.setClip(destX, y, 
			w >> 1, imgH);
			
			Gfx.image[186].draw(g, destX, y, 0);
			
			g.setClip(destX + (w >> 1), y, 
			w - (w >> 1), imgH);
				
			Gfx.image[186].draw(g, destX + w, y, Graphics.RIGHT);			
			
		}
		
		// Reset clipping region
		g.setClip(0, 0, App.canvas_width, App.canvas_height);		
	}
	
	// Set number of displayed chips at player chip indicator
	public final void SetDisplayChips(int chips)
	{
		displayChips = chips;
		
		String str = "" + chips;
		
		displayChipsStr = Gfx.hfont[6].getFromString(str);
		displayChipsLen = Gfx.hfont[6].getWidth(displayChipsStr);
		
	}
	
	// Draw chips indicators for player and it's latest bet
	public final void DrawChipsIndicator(Graphics g, int x, int y)
	{
		// Zero chips draw no indicator.
		if (dontDraw || displayChips == 0)
			return ;
		
		// Compute how wide the indicator is
		
		int w = Gfx.hfont[6].getHeight();
		int h = w;
		// Width follows the digits, with a small margin
		w = displayChipsLen + h / 4;
		// -----
		
		if (w < h)
			w = h;
		
		int dX, dY, dW, dH;
		
		dX = (x + (displayChipsLen >> 1)) - (w >> 1);
		dY = y;
		dW = w;
		dH = h;
		
		// Background colour depends on the bet chips
		switch (betColor)
		{
		case 250:
			g.setColor(141, 251, 141);
		break;
		
		case 285:
			g.setColor(250, 155, 155);
		break;						
		
		case 215:
			g.setColor(216, 208, 226);
		break;
		}
		
		g.fillRect(dX, dY, dW, dH);
		
		g.setColor(0, 0, 0);
		g.fillRect(dX, dY - 1, dW, 1);// Top
		g.fillRect(dX, dY + dH, dW, 1);// Bottom
		
		g.fillRect(dX - 1, dY, 1, dH);// Left
		g.fillRect(dX + dW, dY, 1, dH);// Right
		
		// Grey corner pixels soften the box corners.
		g.setColor(128, 128, 128);
		g.fillRect(dX, dY, 1, 1);
		g.fillRect(dX + dW - 1, dY, 1, 1);
		g.fillRect(dX, dY + dH - 1, 1, 1);
		g.fillRect(dX + dW - 1, dY + dH - 1, 1, 1);		
		
	
		Gfx.hfont[6].drawString(g, displayChipsStr, x, y, 0, false);
	}
	
	public final void DoCheck()
	{
		if (playerAnimState != PLAYERANIMSTATE_IDLE)
			return ;		
		doneAction = false;
		playerAnimState =  PLAYERANIMSTATE_CHECKING;
		StartAnimation(anim_Checking);
	}
	
	public final void ResetDealer()
	{
		leftHand = 7;
		rightHand = 0;		
	}
	
	/**
	 * This skips the idle check and does not set playerAnimState, so it replaces any running hand
	 * sequence.
	 */
	public final void DoMoveButton()
	{
		doneAction = false;
		StartAnimation(anim_MoveButton);
	}
	
	public final void SetDefaultPosition()
	{
	}
	
	public final void DoShowCards()
	{
		if (playerAnimState != PLAYERANIMSTATE_IDLE)
			return ;
		
		doneAction = false;
		playerAnimState = PLAYERANIMSTATE_SHOWDOWN;
		StartAnimation(anim_ShowCards);		
	}
	
	public final void ShowStatusSign(int nameID)
	{
		showStatus = true;
		statusCount = 0;
		
		String str = App.dictionary(346 + nameID);
		
		int spacePos = -1;
		
		spacePos = str.indexOf(' ');
		
		// Split the text into two lines at the first space
		if (spacePos > 0)
		{
			String str2;
			
			str2 = str.substring(0, spacePos);
			statusStr = Gfx.hfont[0].getFromString(str2);
			
			str2 = str.substring(spacePos + 1);
			statusStr2 = Gfx.hfont[0].getFromString(str2);
		}
		else
		{
			statusStr = Gfx.hfont[0].getFromString(str);
			statusStr2 = null;
		}
	}
	
	public final void ResetToIdle()
	{
		playerAnimState = PLAYERANIMSTATE_IDLE;
		playerAnimating = false;
		
		leftHand = 7;
		rightHand = 0;
	}
	
	public final void StartAnimation(short[] anim)
	{
		animData = anim;		
		animPtr = 0;
		// Starting the counter above 150 makes the UpdateHands call below show the first frame at
		// once instead of waiting a full step.
		animCount = 999;
		playerAnimating = true;
		animTrigger = false;
		UpdateHands();
	}
	
	public final void UpdateHands()
	{
		boolean done = false;
		
		if (playerAnimating == false)
			return ;
		
		animCount += App.time_taken;
		
		// Hand frames advance at most once per 150 ms of accumulated time, and any excess over 150
		// is dropped when the counter resets.
		if (animCount < 150)
			return ;
		
		animCount = 0;

		while (done == false)
		{
			// Each step reads entries until one sets a hand frame (ANIM_LEFT or ANIM_RIGHT range)
			// or the sequence ends. SFX, trigger, loop and ANIM_LEFT_X entries do not stop the
			// step, so several can run in one tick.
			int value = animData[animPtr++];
			
			// Ranges are checked from the highest base down, so 415 plays sound 15 and 301 sets
			// right hand frame 1. Reordering these tests would misread the values.
			if (value >= ANIM_SFX)
			{
				value -= ANIM_SFX;
				Snd.PlaySFX(value);
				continue ;
			}
			else
			if (value >= ANIM_RIGHT)
			{
				rightHand = value - ANIM_RIGHT;	
				done = true;
				
				continue ;
			}
			else
			if (value >= ANIM_LEFT_X)
			{
				value -= ANIM_LEFT_X;
				leftHand = value;
				
				continue ;
			}
			else
			if (value >= ANIM_LEFT)
			{
				leftHand = value - ANIM_LEFT;
				done = true;
				
				continue ;
			}
			else
			if (value == ANIM_TRIGGER)
			{
				animTrigger = true;
				
				continue ;
			}
			else
			if (value == ANIM_LOOP)
			{
				// Looping sequences such as tapping never reach ANIM_DONE; only ResetToIdle from
				// DoTap(false) stops them.
				animPtr = 0;
				
				continue ;
			}
			else
			{
				// Any other value, ANIM_DONE (0) included, ends the sequence and sets doneAction
				// for the game logic to poll.
				ResetToIdle();
				doneAction = true;
				done = true;
				
				continue ;
			}
		}
		
	}
	
}
