/*
 * Holds one seat's poker state and draws its figure, arms, status sign and chip indicator.
 * Initialize places the seat by scaling tablePositions to the table size and works out where the
 * arms go. Update runs every frame: it steps the arm animation and hides the status sign after a
 * timeout. The action methods load a short array of step codes that UpdateHands reads one step
 * every 150 units of App.time_taken. All of them except DoMoveButton start only from the idle
 * state. The steps set arm frames, play sounds, set animTrigger, loop, or end the animation by
 * returning to idle and setting doneAction, which callers poll.
 */
package c2ma.android.GovernorOfPoker.hvga1;

import javax.microedition.lcdui.Graphics;

public class PokerPlayer extends Globals {

	// States of PlayersObject
	public final static int PLAYERANIMSTATE_IDLE = 0;
	public final static int PLAYERANIMSTATE_DEALING = 1; // (set when dealing card)
	public final static int PLAYERANIMSTATE_THINKING = 2; // (set while tapping)
	public final static int PLAYERANIMSTATE_BETTING = 3; // (animation action)
	public final static int PLAYERANIMSTATE_CHECKING = 4; // (animation action)
	public final static int PLAYERANIMSTATE_FOLDING = 5; // (animation action)
	public final static int PLAYERANIMSTATE_DEALER_MOVE = 6;	// (animation action)
	public final static int PLAYERANIMSTATE_SHOWDOWN = 7;	// (animation action)
	public final static int PLAYERANIMSTATE_PLAYER_WIN = 8;	// (animation action)

	public int playerStyleID;
	public int playerSex;
	public boolean doneAction = false;
	public boolean fullAction = false;
	public int inTable = 0;
	public int[] cardColor = new int[2];
	public int[] cardValue = new int[2];
	public boolean[] cardVisible = new boolean[2];
	public boolean[] playerChipsVisible = new boolean[8];
	public boolean showCards = false;
	public boolean cardFaceUp;
	public boolean[] housesBetArray = new boolean[15];
	public int highCardCount;
	public int bestHand;
	public int bestHandCardCount;
	public int[] highCardArray = new int[7];
	public int[] bestHandCardsColor = new int[7];
	public int[] bestHandCardsValue = new int[7];
	public int[][] handResults = new int[10][];
	public boolean matchInHand;
	public boolean returnBackMovement = false;
	public boolean returnBackRotation = false;
	public int randomRotationDirection = 0;
	public int randomMovementDirection = 0;
	public int playerRoundState;
	public int playerRoundRole;
	public int playerRank;
	public int irritationLevel;
	public int timesRaised;
	public boolean isBluffing;
	public boolean isBusted;
	public boolean isActionPending;
	public boolean isHouseBet;
	public boolean needsSplit;
	public boolean notEnoughChips;
	public boolean isDealing;
	public boolean dealEnd;
	public boolean dontDraw;
	public boolean drawHands;
	public boolean playerCreated;
	public int handAnimState;
	// Chips
	public int playerChips = 0;
	public int roundBetChips = 0;
	public int houseTotalAmount = 0;
	public int ownHouseBetAmount = 0; // Own house amount bet
	public int amountToCall = 0;
	public int amountToWin = 0;
	public int amountWonInRound = 0;
	public int totalAmountWonInRound = 0;
	public int amountToRaise = 0;
	public int lastBetAmount = 0;
	public boolean hasBetChips = false;
	public int betColor;
	private int displayChipsLen = 0;
	private byte[] displayChipsStr;
	public int playerName;
	public int playerSeat;
	public int player_locationX;
	public int player_locationY;
	public int player_cardsX;
	public int player_cardsY;
	public int player_buttonX;
	public int player_buttonY;
	public int player_chipsX;
	public int player_chipsY;
	private boolean showStatus; // (set by ShowStatusSign(), used in Draw())
	private int statusCount; // (reset by ShowStatusSign(), counted in Update())
	private byte[] statusStr; // (set by ShowStatusSign(), used in Draw())
	private byte[] statusStr2; // (set by ShowStatusSign(), used in Draw())
	public int infoStatus;
	public int playerAnimState;
	public int rotationFlag;
	public int rotationFlagHat;
	/**
	 * Rotation for each seat index 0 to 7. The values 0, 2048, 4096 and 6144 are exactly the four
	 * cases in Initialize's hand-offset switch, so seats 0 to 2 take the 4096 case, seat 3 the
	 * 6144 case, seats 4 to 6 the 0 case and seat 7 the 2048 case.
	 */
	private int[] seatRotationFlag = new int[] { 4096, 4096,
			4096, 6144, 0, 0,
			0, 2048 };
	/**
	 * This is the same array object, so the figure and the arms always get the same rotation for a
	 * seat.
	 */
	private int[] seatRotationFlagHat = seatRotationFlag;
	private int imgLeftArm;
	private int imgRightArm;
	private int leftHand;
	private int rightHand;
	private int leftHandX, leftHandY;
	private int rightHandX, rightHandY;
	private static final int STATUS_ANIM_IDLE = 100;
	private static final int STATUS_ANIM_IN = STATUS_ANIM_IDLE + 1;
	private static final int STATUS_ANIM_WAITING = STATUS_ANIM_IDLE + 2;
	private static final int STATUS_ANIM_OUT = STATUS_ANIM_IDLE + 3;
	public boolean playerAnimating;
	private short[] animData;
	private int animPtr;
	private int animCount;
	private int waitCount;
	/**
	 * UpdateHands decodes these codes by range, checking the highest first. A code of 400 or more
	 * plays a sound, 300 or more sets the right frame, 200 or more sets the left frame and
	 * continues, and 100 or more sets the left frame and ends the step. Otherwise the code must be
	 * exactly 2 or 1, and anything else ends the animation. The frame is the code minus its base,
	 * so ANIM_LEFT+3 sets leftHand to 3. Frame numbers must stay below 100 or they fall into the
	 * next range.
	 */
	private static final int ANIM_LEFT = 100;	// Sets the left hand frame and ends the step
	private static final int ANIM_LOOP = 1;	// Makes an infinity loop to animation
	private static final int ANIM_DONE = 0;		// Finishes the animation and idles the player
	private static final int ANIM_TRIGGER = 2;	// Sends a trigger to update/start/finish actions
	private static final int ANIM_RIGHT = 300;	// Sets the right hand frame and ends the step
	private static final int ANIM_LEFT_X = 200;	// Sets the left hand frame and continues
	private static final int ANIM_SFX = 400;	// Plays a sound effect
	public int displayChips;
	public boolean isActivePlayer = false;
	/**
	 * There are eight directions around the figure. Initialize uses the QVGA tables and takes the
	 * entries two steps on either side of a seat's direction for the two arms.
	 */
	private int[] directionX_QVGA = new int[]{ 14,  0, -14, -20, -14,  0, 14, 20 };
	private int[] directionY_QVGA = new int[]{ 14, 20,  14,   0, -14, -20,-14,  0 };
	private int[] directionX_WVGA = new int[]{ 14,-10, -14, -20, -14,  0, 14, 20 };
	private int[] directionY_WVGA = new int[]{ 14, 10,  14,   0, -14, -20,-14,  0 };
	/**
	 * Initialize reads entries 0 to 3 as left x, left y, right x, right y, and swaps x and y for
	 * the 2048 and 6144 rotations.
	 */
	private int[] handOffsets_QVGA = new int[] { 46, 75, 31, 72, 24, 76, 16, 71 };
	private int[] handOffsets_WVGA = new int[] { 77, 146,54, 140,52, 164,25, 144 };
	// Types of player movement directions
	public final static int PLAYER_MOVE_FRONT = 0;
	public final static int PLAYER_MOVE_LEFT = 1;
	public final static int PLAYER_MOVE_RIGHT = 2;
	public final static int PLAYER_MOVE_DEFAULT = 3;
	/**
	 * animTrigger is set after the third left frame, partway through the bet motion.
	 */
	private short[] anim_Betting = new short[] {
		ANIM_LEFT+0,ANIM_LEFT+1,ANIM_LEFT+2,ANIM_TRIGGER,ANIM_LEFT+3,
		ANIM_LEFT+4,ANIM_LEFT+5,ANIM_LEFT+6,ANIM_SFX+15,ANIM_DONE};
	private short[] anim_Checking = new short[] {
		ANIM_RIGHT+1,ANIM_RIGHT+2,ANIM_SFX+17,ANIM_RIGHT+3,ANIM_RIGHT+4,
		ANIM_RIGHT+5,ANIM_RIGHT+6,ANIM_DONE};
	private short[] anim_Folding = new short[] {
		ANIM_RIGHT+7,ANIM_RIGHT+8,ANIM_RIGHT+9,ANIM_RIGHT+10,ANIM_RIGHT+11,
		ANIM_RIGHT+12,ANIM_RIGHT+13,ANIM_SFX+14,ANIM_DONE};
	/**
	 * Ends in ANIM_LOOP, so it never reaches ANIM_DONE and doneAction is never set. It stops only
	 * through DoTap(false) or another ResetToIdle.
	 */
	private short[] anim_Tapping = new short[] {
		ANIM_LEFT+14,ANIM_LEFT+15,ANIM_LEFT+16,ANIM_LEFT+17,ANIM_LEFT+18,
		ANIM_LEFT+19,ANIM_LEFT+20,ANIM_LOOP};
	/**
	 * Each ANIM_LEFT_X step sets the left frame without ending the step, so both hands change on
	 * the same tick.
	 */
	private short[] anim_ShowCards = new short[] {
		ANIM_LEFT_X+7,ANIM_RIGHT+14,ANIM_LEFT_X+8,ANIM_RIGHT+15,ANIM_LEFT_X+9,
		ANIM_RIGHT+16,ANIM_LEFT_X+10,ANIM_RIGHT+17,ANIM_LEFT_X+11,ANIM_RIGHT+18,
		ANIM_LEFT_X+12,ANIM_RIGHT+19,ANIM_LEFT_X+13,ANIM_RIGHT+20,ANIM_DONE};
	private short[] anim_PlayerWin = new short[] {
		ANIM_LEFT_X+21,ANIM_RIGHT+21,ANIM_LEFT_X+22,ANIM_RIGHT+22,ANIM_LEFT_X+23,
		ANIM_RIGHT+23,ANIM_LEFT_X+24,ANIM_RIGHT+24,ANIM_LEFT_X+25,ANIM_RIGHT+25,
		ANIM_LEFT_X+26,ANIM_RIGHT+26,ANIM_LEFT_X+27,ANIM_RIGHT+27,ANIM_DONE};
	private short[] anim_MoveButton = new short[] {
		ANIM_LEFT+28,ANIM_LEFT+29,ANIM_TRIGGER,ANIM_LEFT+30,ANIM_LEFT+31,
		ANIM_LEFT+32,ANIM_LEFT+33,ANIM_LEFT+34,ANIM_DONE};
	public boolean animTrigger;
	private boolean isMoving;
	private boolean isRotating;
	private int moveDelay;

	public void Dealloc() {
	}

	/**
	 * seat must be 0 to 7, because it indexes the eight-entry rotation arrays. tablePositions
	 * holds eight ints per seat, and six are read here, each scaled from the reference size to the
	 * table size. For example, seat 2 starts at index 16 and reads indexes 16 to 21.
	 */
	public void Initialize(int seat, int x, int y) {
		playerSeat = seat;
		this.player_locationX = x; //Others players positions
		this.player_locationY = y; //Others players positions
		// Update Orientation flag
		rotationFlag = seatRotationFlag[playerSeat];
		rotationFlagHat = seatRotationFlagHat[playerSeat];
		int i = playerSeat << 3;
		player_cardsX = tablePositions[i++] * Table.tableW / Table.refW;
		player_cardsY = tablePositions[i++] * Table.tableH / Table.refH;
		player_buttonX = tablePositions[i++] * Table.tableW / Table.refW;
		player_buttonY = tablePositions[i++] * Table.tableH / Table.refH;
		player_chipsX = tablePositions[i++]	* Table.tableW / Table.refW;
		player_chipsY = tablePositions[i++]	* Table.tableH / Table.refH;

		// Arm positions are worked out only when the fuller graphics are in use. Draw skips the
		// arms under the same check.
		if (!BoxALMidlet.bInfLessGraphics) {
	    	// Picks the seat's direction index. For example, seat 7 gives i=7, so iLeft=(7-2)&7=5
	    	// and iRight=(7+2)&7=1. Seat 3 falls to the default, i=3.
	    	switch(playerSeat){
	    		case 0 :
	    		case 1 :
	    		case 2 :
	    			i = 1;
	    			break;
	    		case 7 :
	    			i = 7;
	    			break;
	    		case 4 :
	    		case 5 :
	    		case 6 :
	    			i = 5;
	    			break;
	    		default:
	    			i = 3;
	    			break;
	    	}
	    	int iLeft = (i-2) & 7;
	    	int iRight = (i+2) & 7;
	    	imgLeftArm = 163;
	    	imgRightArm = 168;
	    	int[] directionX = directionX_QVGA;
	    	int[] directionY = directionY_QVGA;
	    	int[] handOffsets = handOffsets_QVGA;
	    	leftHandX = player_locationX + directionX[iLeft];
	    	leftHandY = player_locationY + directionY[iLeft];
	    	rightHandX = player_locationX + directionX[iRight];
	    	rightHandY = player_locationY + directionY[iRight];
	    	// The left-arm image's size is also used for the right arm, so both arm images are
	    	// assumed to be the same size.
	    	int w = Gfx.image[imgLeftArm].getElementWidth();
	    	int h = Gfx.image[imgLeftArm].getElementHeight();
	    	switch (rotationFlag) {
	    		case 0:
	    			leftHandX += -handOffsets[0];
	    			leftHandY += -handOffsets[1];
	    			rightHandX += -handOffsets[2];
	    			rightHandY += -handOffsets[3];
	    			break;
	    		case 2048:
	    			leftHandX += -h + handOffsets[1];
	    			leftHandY += -handOffsets[0];
	    			rightHandX += -h + handOffsets[3];
	    			rightHandY += -handOffsets[2];
	    			break;
	    		case 4096:
	    			leftHandX += -w + handOffsets[0];
	    			leftHandY += -h + handOffsets[1];
	    			rightHandX += -w + handOffsets[2];
	    			rightHandY += -h + handOffsets[3];
	    			break;
	    		case 6144:
	    			leftHandX += -handOffsets[1];
	    			leftHandY += -w + handOffsets[0];
	    			rightHandX += -handOffsets[3];
	    			rightHandY += -w + handOffsets[2];
	    			break;
	    	}
		}

		// Starts with left frame 7 and right frame 0 and no animation running.
		ResetToIdle();
		isMoving = false;
		moveDelay = 0;

		// Each call allocates ten fresh two-int rows, so any earlier results are dropped.
		for(i = 0; i < 10; i++) {
			handResults[i] = new int[2];
		}
	}

	/**
	 * Draws nothing for seats that are not active.
	 */
	public void Draw(Graphics g, int cameraX, int cameraY) {
		if (!isActivePlayer) return;
		if (!BoxALMidlet.bInfLessGraphics) {
			// Draw arms
			int iLeft = leftHand/7;
			int cellLeft = leftHand%7;
			int iRight = rightHand/7;
			int cellRight = rightHand%7;
			try {
				Gfx.image[imgLeftArm+iLeft].draw(g, leftHandX+cameraX, leftHandY+cameraY, cellLeft,rotationFlag);
			} catch (Throwable e1) {
				try {
					Gfx.image[imgLeftArm+0].draw(g, leftHandX+cameraX, leftHandY+cameraY, 0, rotationFlag);
				} catch (Throwable e2) {
				}
			}
			try {
				Gfx.image[imgRightArm+iRight].draw(g, rightHandX+cameraX, rightHandY+cameraY, cellRight,rotationFlag);
			} catch (Throwable e1) {
				try {
					Gfx.image[imgRightArm+0].draw(g, rightHandX+cameraX, rightHandY+cameraY, 0, rotationFlag);
				} catch (Throwable e2) {
				}
			}
		}
		// Draw player figure
		if (Gfx.IsLoaded(playerStyleID))
			Gfx.image[playerStyleID].draw(g, player_locationX + cameraX, player_locationY + cameraY, rotationFlagHat + 3); // Draw players
		if (showStatus) {
            // Calculate the center point on screen of the status sign
            int x = ((player_locationX + player_cardsX) >> 1) + cameraX;
            int y = ((player_locationY + player_cardsY) >> 1) + cameraY;
            int w = Gfx.image[186].getWidth()*15/32;
            if (x < w) {
                x = w;
            }
            if (x > App.canvas_width - w) {
                x = App.canvas_width - w;
            }
            // Detect which is the larger label
			w = Gfx.hfont[0].getWidth(statusStr);
			if ((statusStr2 != null) && (Gfx.hfont[0].getWidth(statusStr2) > w)) {
                w = Gfx.hfont[0].getWidth(statusStr2);
            }
            w = w * 6 / 5;
            int h = Gfx.hfont[0].getHeight() - 6;
            int xOffset = 0, yOffset = 0;

            // Acomodate status sign to stay into the screen's limits
            if (x - (w>>1) < 0) {
                xOffset = -(x - (w>>1));
            } else if (x + (w>>1) > App.canvas_width) {
                xOffset = App.canvas_width - (x + (w>>1));
            }
            int topH = Gfx.image[79].getHeight();
            if (y - h - 1 < topH) {
                yOffset = topH * 4 / 3;
            }
            // Draw the status sign
            DrawStatusSign(g, x - (w >> 1) + xOffset, y - (Gfx.image[186].getHeight() >> 1) + yOffset, w);
            // Draw local string/s with position and offsets
            if (statusStr2 != null) {
                // Draw 2 strings
                Gfx.hfont[0].drawString(g, statusStr, x + xOffset, y - h - 1 + yOffset, 1, false);
                Gfx.hfont[0].drawString(g, statusStr2, x + xOffset, y - 1 + yOffset, 1, false);
            } else {
            	Gfx.hfont[0].drawString(g, statusStr, x + xOffset, y - (h >> 1) - 1 + yOffset, 1, false);
            }
		}
	}

	/**
	 * Builds a sign of width w out of image 186 by drawing it several times under clip rectangles.
	 * The left edge is a third of the image wide, the right end comes from the image drawn at x+w,
	 * and the middle is filled by redrawing the image shifted back one third at a time. Each
	 * redraw is clipped from the left border up to the current end, until the end reaches that
	 * border. A sign narrower than the image is split in half instead. The clip is reset to the
	 * full canvas at the end so later drawing is not cut off.
	 */
	public void DrawStatusSign(Graphics g, int x, int y, int w)
	{
        int wh_part2 = Gfx.image[186].getWidth();
        int h = Gfx.image[186].getHeight();
        int wh_part1 = wh_part2 / 3;

        if (w > wh_part2)
        {
            // Draw first frame
            g.setClip(x, y, wh_part1, h);
            Gfx.image[186].draw(g, x, y, 0);

            // Draw last frame
            g.setClip(x + wh_part1, y, w - wh_part1, h);
            Gfx.image[186].draw(g, x + w, y, 8);
            //Draw center blocks
            for (int c = x + wh_part1, e = ((x + w) - (wh_part1 << 1)); c < e; e -= wh_part1)
            {
                g.setClip(c, y, e - c, h);
                Gfx.image[186].draw(g, e + wh_part1, y, 8);
            }
        }
        else
        {
            // Draw first frame

            int halfSize = (w >> 1);
            g.setClip(x, y, halfSize, h);
            Gfx.image[186].draw(g, x, y, 0);
            // Draw last frame
            g.setClip(x + halfSize, y, w - halfSize, h);
            Gfx.image[186].draw(g, x + w, y, 8);
        }
        g.setClip(0, 0, App.canvas_width, App.canvas_height);
	}

	/**
	 * Sets the same idle hand frames as ResetToIdle but leaves the animation state and flags
	 * unchanged.
	 */
	public void ResetDealer() {
		leftHand = 0 + 7;
		rightHand = 0;
	}

	public void ResetToIdle(){		
		playerAnimState = PLAYERANIMSTATE_IDLE;
		leftHand = 0 + 7;
		rightHand = 0;
		playerAnimating = false;
	}

	public void HideStatusSign()
	{
        showStatus = false;
	}

	public void SetDefaultPosition()
	{
 	}
	
	/**
	 * Recomputes the card, button and chip positions from tablePositions in the same way as
	 * Initialize, and makes the chip indicator visible again.
	 */
	public void ResetLevel() {
		int m;
		m = playerSeat << 3;
		player_cardsX = tablePositions[m++] * Table.tableW / Table.refW;
		player_cardsY = tablePositions[m++] * Table.tableH / Table.refH;
		player_buttonX = tablePositions[m++] * Table.tableW / Table.refW;
		player_buttonY = tablePositions[m++] * Table.tableH / Table.refH;
		player_chipsX = tablePositions[m++] * Table.tableW / Table.refW;
		player_chipsY = tablePositions[m++] * Table.tableH / Table.refH;
		dontDraw = false;
	}

	/**
	 * Caches the glyph string and its pixel width so DrawChipsIndicator does not measure the text
	 * every frame.
	 */
	public void SetDisplayChips(int chips) {
		displayChips = chips;
		String str = "" + displayChips;
		displayChipsStr = Gfx.hfont[6].getFromString(str);
		displayChipsLen = Gfx.hfont[6].getWidth(displayChipsStr);
	}
	
    // Set status and write on the sign the content of indicated dictionary string.
     // In case that the string is composed of two words, they'll be written the first
     // one upper and the second lower.
    public void ShowStatusSign(int stringId)
    {
        // Start to show status sign
        showStatus = true;
        // Restarts the 4000-unit timeout counted in Update.
        statusCount = 0;
        // Get string info from index
        String str = App.dictionary(stringId + 346);
        int pos = str.indexOf(' ');
        // Splits only at the first space, so everything after it, including further spaces, goes
        // on the second line. A leading space (pos 0) keeps the whole string on one line.
        if (pos > 0)
        {
        	statusStr = Gfx.hfont[0].getFromString(str.substring(0, pos));
        	statusStr2 = Gfx.hfont[0].getFromString(str.substring(pos + 1));
        }
        else
        {
        	statusStr = Gfx.hfont[0].getFromString(str);
            statusStr2 = null;
        }
    }

    // Dealer actions

	public void DoDealerMove()
	{
	}

	public void DrawDealer() {
	}

    // Player actions

	public void DoBet()
	{
        // The request is ignored while another animation runs. doneAction is not touched here; it
        // becomes true when the bet animation reaches ANIM_DONE.
        if (playerAnimState == PLAYERANIMSTATE_IDLE)
        {
            playerAnimState = PLAYERANIMSTATE_BETTING;
            StartAnimation(anim_Betting);
        }
	}

	public void DoCheck()
	{
        if (playerAnimState == PLAYERANIMSTATE_IDLE)
        {
            doneAction = false;
            playerAnimState = PLAYERANIMSTATE_CHECKING;
            StartAnimation(anim_Checking);
        }
	}

	public void DoFold()
	{
        if (playerAnimState == PLAYERANIMSTATE_IDLE)
        {
            playerAnimState = PLAYERANIMSTATE_FOLDING;
            StartAnimation(anim_Folding);
        }
	}

    // Player will start to think what he must make
    public void DoTap(boolean release)
    {
        if (release) {
            if (playerAnimState == PLAYERANIMSTATE_IDLE) {
                doneAction = false;
            	playerAnimState = PLAYERANIMSTATE_THINKING;
                StartAnimation(anim_Tapping);
            }
        } else {
        	// Stop thinking
        	if (playerAnimState == PLAYERANIMSTATE_THINKING)
        		ResetToIdle();
        }
    }

	public void DoShowCards()
	{
        if (playerAnimState == PLAYERANIMSTATE_IDLE)
        {
        	doneAction = false;
            playerAnimState = PLAYERANIMSTATE_SHOWDOWN;
            StartAnimation(anim_ShowCards);
        }
	}

	public void DoPlayerWin()
	{
        if (playerAnimState == PLAYERANIMSTATE_IDLE)
        {
            doneAction = false;
            playerAnimState = PLAYERANIMSTATE_PLAYER_WIN;
            StartAnimation(anim_PlayerWin);
        }
	}

		
	/**
	 * Starts even when another animation is running, replacing it, and leaves playerAnimState as
	 * it is.
	 */
	public void DoMoveButton() {
        doneAction = false;
        StartAnimation(anim_MoveButton);
	}

	/**
	 * The box is centred on the text, whose left edge is x, and is at least as wide as it is tall.
	 * For example, with a text width of 40 and a height of 16, w=40+4=44 and x moves by 20-22=-2.
	 * A betColor other than the three listed keeps whatever color is currently set.
	 */
	public void DrawChipsIndicator(Graphics g, int x, int y) {
		if (!dontDraw) {
			if (displayChips != 0) {
				int h = Gfx.hfont[6].getHeight();
				int w = displayChipsLen + (h >> 2);
				if (w < h)
					w = h;
				int textX = x;
				x = x + (displayChipsLen >> 1) - (w >> 1);
				switch (betColor) {
				case 285:
					g.setColor(250, 155, 155);
					break;
				case 250:
					g.setColor(141, 251, 141);
					break;
				case 215:
					g.setColor(216, 208, 226);
					break;
				}
				g.fillRect(x, y, w, h);
				g.setColor(0, 0, 0);
				// Draws a 1-pixel black border just outside the box, then marks each inner corner
				// pixel grey.
				g.fillRect(x, y - 1, w, 1);
				g.fillRect(x, y + h, w, 1);
				g.fillRect(x - 1, y, 1, h);
				g.fillRect(x + w, y, 1, h);
				g.setColor(128,128,128);
				g.fillRect(x, y,1,1);
				g.fillRect(x + w - 1, y,1,1);
				g.fillRect(x, y + h - 1,1,1);
				g.fillRect(w + x - 1,h + y - 1, 1,1);
				Gfx.hfont[6].drawString(g, displayChipsStr, textX, y, 0, false);
			}
		}
	}

	// Interpolate the chips position between the player and the pot (pos in 1/256 steps)
	public void setPotPosition(int pos, boolean inverted) {
		int posXFin = Table.tableW >> 1;
		int posYFin = (Table.tableH / 3);
		int posXIni;
		int posYIni;
		if (!inverted) {
			posXIni = getPosition(playerSeat, 4);
			posYIni = getPosition(playerSeat, 5);
		} else {
			posXIni = posXFin;
			posYIni = posYFin;
			posXFin = getPosition(playerSeat, 6);
			posYFin = getPosition(playerSeat, 7);
		}
		posXFin = posXIni + ((((posXFin - posXIni) * pos) >> 8));
		posYFin = posYIni + ((((posYFin - posYIni) * pos) >> 8));
		player_chipsX = posXFin;
		player_chipsY = posYFin;
	}

 	/**
 	 * The first deal of a full action sets both isDealing and dealEnd. After that, every call only
 	 * clears doneAction. Without fullAction, the first call sets only isDealing. Later calls clear
 	 * doneAction only once it has been set.
 	 */
 	public void DealCard() {
 		if (!isDealing && fullAction) {
 			dealEnd = isDealing = true;
 			doneAction = false;
 			playerAnimState = PLAYERANIMSTATE_DEALING;
 		} else {
 			if (dealEnd) {
 				doneAction = false;
 			} else if (!isDealing) {
 				isDealing = true;
 				doneAction = false;
 				playerAnimState = PLAYERANIMSTATE_DEALING;
 			} else if (isDealing && doneAction && !dealEnd) {
 				doneAction = false;
 			}
 		}
 	}
	
	/**
	 * Movement and rotation flags are cleared at the start of every frame.
	 */
	public void Update() {
		isMoving = false;
		isRotating = false;
		if (playerCreated) {
		}
		drawHands = true;
		UpdateHands();
		if (showStatus) {
			statusCount += App.time_taken;
			// The sign hides once 4000 units of App.time_taken have added up since ShowStatusSign.
			if (statusCount >= 4000) {
        		showStatus = false;
			}
		}
	}
	
	/**
	 * Once at least 150 units have passed, it reads codes until it reaches one that ends the step
	 * (a left or right frame, or done). Sound, continue-left, trigger and loop codes are handled
	 * on the same tick. The counter restarts at 0, so any time over 150 is dropped. For example,
	 * in anim_Checking the third tick plays sound 17 and then sets right frame 3.
	 */
	public void UpdateHands() {
		if (playerAnimating) {
			animCount += App.time_taken;
			if (animCount >= 150) {
				animCount = 0;
				boolean done = false;
				while (!done) {
					int data = animData[animPtr++];
					if (data >= ANIM_SFX) {
						data -= ANIM_SFX;
						Snd.PlaySFX(data);
					} else if (data >= ANIM_RIGHT) {
						rightHand = data - ANIM_RIGHT;
						done = true;
					} else if (data >= ANIM_LEFT_X){
						data -= ANIM_LEFT_X;
						leftHand = data;
					} else if (data >= ANIM_LEFT) {
						leftHand = data - ANIM_LEFT;
						done = true;
					} else if (data == ANIM_TRIGGER) {
						animTrigger = true;
					} else if (data == ANIM_LOOP) {
						// Jumps back to the first code on the same tick, so the tapping
						// animation's first frame is shown straight away.
						animPtr = 0;
					} else {
						ResetToIdle();
						doneAction = true;
						done = true;
					}
				}
			}
		}
	}
	
	/**
	 * Setting animCount to 999 makes the UpdateHands call below show the first step at once
	 * instead of waiting 150 units. Callers must pass an array that ends in a stop code (ANIM_DONE
	 * or ANIM_LOOP), or the read runs past its end.
	 */
	public void StartAnimation(short[] animArray) {
		this.animData = animArray;
		animPtr = 0;
		animCount = 999;
		playerAnimating = true;
		animTrigger = false;
		UpdateHands();
	}
}
