/*
 * Holds one seated player's table state and animates the arms and status sign drawn at that seat.
 * Initialize scales the seat's card, button and chip points from a reference table size and places
 * the arm sprites from a direction and a rotation chosen by seat. DoBet, DoCheck, DoFold,
 * DoShowCards, DoPlayerWin and DoTap each start a short coded animation only from idle, and
 * DoMoveButton starts one at any time. Update, called each frame, steps the animation and times
 * out the status sign. When an animation reaches its done code it returns to idle and sets
 * doneAction. Draw paints the arms, head and sign, and the chip indicator shows the value last
 * passed to SetDisplayChips.
 */
package c2ma.android.GovernorOfPoker.qhd3;

import javax.microedition.lcdui.Graphics;

public class PokerPlayer extends Globals
{
	/**
	 * Animation codes below 100 are control codes: ANIM_DONE ends the animation, ANIM_LOOP
	 * restarts it and ANIM_TRIGGER raises animTrigger.
	 */
	private static final int ANIM_DONE = 0;

	private static final int ANIM_LOOP = 1;

	private static final int ANIM_TRIGGER = 2;

	/**
	 * Codes at 100 and above carry a frame number added to these bases. 100–199 set the left hand
	 * and end the step, 200–299 set the left hand and keep reading, 300–399 set the right hand and
	 * end the step, and 400 and above play sound (code − 400).
	 */
	private static final int ANIM_LEFT = 100;

	private static final int ANIM_LEFT_X = 200;

	private static final int ANIM_RIGHT = 300;

	private static final int ANIM_SFX = 400;

	private static final int STATUS_ANIM_IDLE = 100;

	private static final int STATUS_ANIM_IN = 101;

	private static final int STATUS_ANIM_WAITING = 102;

	private static final int STATUS_ANIM_OUT = 103;

	/**
	 * Values for playerAnimState. The Do* methods set them and ResetToIdle returns the state to
	 * IDLE.
	 */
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

	public boolean isActivePlayer;

	public int playerSeat;

	public int player_locationX;

	public int player_locationY;

	public int player_cardsX;

	public int player_cardsY;

	public int player_buttonX;

	public int player_buttonY;

	public int player_chipsX;

	public int player_chipsY;

	public int playerStyleID;

	public int playerName;

	public int playerAnimState;

	public int infoStatus;

	public boolean doneAction;

	/**
	 * Combined frame number: /7 picks the image at imgLeftArm plus that offset, and %7 picks the
	 * element within it. For example, 7 gives image imgLeftArm+1, element 0.
	 */
	private int leftHand;

	private int rightHand;

	private int leftHandX;

	private int leftHandY;

	private int rightHandX;

	private int rightHandY;

	/**
	 * Base indices into Gfx.image for the left and right arm sprites.
	 */
	private int imgLeftArm;

	private int imgRightArm;

	public int playerChips;

	public int[] cardColor = new int[2];

	public int[] cardValue = new int[2];

	public boolean[] cardVisible = new boolean[2];

	public int playerSex;

	public int rotationFlag;

	public int rotationFlagHat;

	public boolean playerCreated;

	public boolean playerAnimating;

	public boolean animTrigger;

	public boolean isDealing;

	public boolean isActionPending;

	public boolean drawHands;

	public boolean dealEnd;

	public boolean showCards;

	public boolean fullAction;

	private int moveDelay;

	private boolean isMoving;

	private boolean isRotating;

	public void Initialize(int seat, int posX, int posY)
	{
		playerSeat = seat;
		player_locationX = posX;
		player_locationY = posY;
		rotationFlag = seatRotationFlag[seat];
		rotationFlagHat = seatRotationFlagHat[seat];
		// tablePositions holds 8 ints per seat. Indices 0–5 are the x,y pairs for cards, button
		// and chips, given at reference size and scaled by tableW/refW or tableH/refH. Multiplying
		// before dividing keeps integer precision.
		player_cardsX = tablePositions[seat * 8 + 0] * Table.tableW / Table.refW;
		player_cardsY = tablePositions[seat * 8 + 1] * Table.tableH / Table.refH;
		player_buttonX = tablePositions[seat * 8 + 2] * Table.tableW / Table.refW;
		player_buttonY = tablePositions[seat * 8 + 3] * Table.tableH / Table.refH;
		player_chipsX = tablePositions[seat * 8 + 4] * Table.tableW / Table.refW;
		player_chipsY = tablePositions[seat * 8 + 5] * Table.tableH / Table.refH;
		// Arm placement is computed only when bInfLessGraphics is off. Draw reads these values
		// only under the same condition.
		if(!BoxALMidlet.bInfLessGraphics)
		{
			int dir;
			// dir indexes the 8-entry direction tables. Seats 0–2 use 1, seats 4–6 use 5, seat 7
			// uses 7, and any other seat (3) uses 3.
			switch(seat)
			{
				case 0:
				case 1:
				case 2:
					dir = 1;
				break;

				case 4:
				case 5:
				case 6:
					dir = 5;
				break;

				case 7:
					dir = 7;
				break;

				default:
					dir = 3;
				break;
			}
			// The arms sit two directions to either side of dir, wrapped into 0..7 by &7. For
			// example, dir 1 gives dirL (−1)&7 = 7 and dirR 3.
			int dirL = (dir - 2) & 7;
			int dirR = (dir + 2) & 7;
			imgLeftArm = 163;
			imgRightArm = 168;
			// Local copies of the WVGA direction and offset tables used for the placement below.
			final int[] directionX = new int[8];
			final int[] directionY = new int[8];
			final int[] handOffsets = new int[8];
			for(int i = 0; i < 8; ++i)
			{
				directionX[i] = directionX_WVGA[i];
				directionY[i] = directionY_WVGA[i];
				handOffsets[i] = handOffsets_WVGA[i];
			}
			leftHandX = directionX[dirL] + posX;
			leftHandY = directionY[dirL] + posY;
			rightHandX = directionX[dirR] + posX;
			rightHandY = directionY[dirR] + posY;
			final int frmW = Gfx.image[imgLeftArm].getElementWidth();
			final int frmH = Gfx.image[imgLeftArm].getElementHeight();

			// For rotations 2048 and 6144 the x and y offsets swap roles, and the arm frame's
			// width or height is subtracted to shift the anchor. For example, seat 0 (dir 1,
			// rotation 4096) gives leftHandX = 20 + posX − frmW + 77.
			switch(rotationFlag)
			{
				case 0:
					leftHandX += -handOffsets[0];
					leftHandY += -handOffsets[1];
					rightHandX += -handOffsets[2];
					rightHandY += -handOffsets[3];
				break;

				case 2048:
					leftHandX += (handOffsets[1] + -frmH);
					leftHandY += -handOffsets[0];
					rightHandX += (-frmH + handOffsets[3]);
					rightHandY += -handOffsets[2];
				break;

				case 4096:
					leftHandX += (-frmW + handOffsets[0]);
					leftHandY += (handOffsets[1] + -frmH);
					rightHandX += (-frmW + handOffsets[2]);
					rightHandY += (-frmH + handOffsets[3]);
				break;

				case 6144:
					leftHandX += -handOffsets[1];
					leftHandY += (-frmW + handOffsets[0]);
					rightHandX += -handOffsets[3];
					rightHandY += (-frmW + handOffsets[2]);
				break;
			}
		}
		// Puts the arms on their rest frames before the first draw.
		ResetToIdle();

		isMoving = false;
		moveDelay = 0;
		// Each Initialize replaces all 10 handResults entries with fresh two-int arrays.
		for(int i = 0; i < 10; ++i)
		{
			handResults[i] = new int[2];
		}
	}

	public void Dealloc()
	{
	}

	/**
	 * leftHand 7 selects image imgLeftArm+1, element 0, and rightHand 0 selects imgRightArm,
	 * element 0. doneAction is left as it was.
	 */
	public void ResetToIdle()
	{
		playerAnimState = PLAYERANIMSTATE_IDLE;
		playerAnimating = false;
		leftHand = 7;
		rightHand = 0;
	}

	public void SetDefaultPosition()
	{

	}

	public void ResetDealer()
	{
		leftHand = 7;
		rightHand = 0;
	}

	/**
	 * Recomputes the scaled seat points from the current Table sizes. It also clears dontDraw so
	 * DrawChipsIndicator paints again.
	 */
	public void ResetLevel()
	{
		player_cardsX = tablePositions[playerSeat * 8 + 0] * Table.tableW / Table.refW;
		player_cardsY = tablePositions[playerSeat * 8 + 1] * Table.tableH / Table.refH;
		player_buttonX = tablePositions[playerSeat * 8 + 2] * Table.tableW / Table.refW;
		player_buttonY = tablePositions[playerSeat * 8 + 3] * Table.tableH / Table.refH;
		player_chipsX = tablePositions[playerSeat * 8 + 4] * Table.tableW / Table.refW;
		player_chipsY = tablePositions[playerSeat * 8 + 5] * Table.tableH / Table.refH;
		dontDraw = false;
	}

	/**
	 * Only the active player is painted. posX and posY are added to every stored coordinate as a
	 * common offset.
	 */
	public void Draw(Graphics g, int posX, int posY)
	{
		// Paint Hands
		if(isActivePlayer)
		{
			int hi;
			if(!BoxALMidlet.bInfLessGraphics)
			{
				hi = leftHand / 7;
				int fi = leftHand % 7;
				int hi2 = rightHand / 7;
				int fi2 = rightHand % 7;
				// If drawing the computed image and element throws, element 0 of the base arm
				// image is tried instead. A second failure is swallowed so the head and sign still
				// draw.
				try
				{
					Gfx.image[imgLeftArm + hi]
							.draw(g, leftHandX + posX, leftHandY + posY, fi, rotationFlag);
				}
				catch(Throwable tt)
				{
					try
					{
						Gfx.image[imgLeftArm + 0].draw(g, leftHandX + posX, leftHandY + posY, 0,
								rotationFlag);
					}
					catch(Throwable t)
					{
					}
				}
				try
				{
					Gfx.image[imgRightArm + hi2].draw(g, rightHandX + posX, rightHandY + posY, fi2,
							rotationFlag);
				}
				catch(Throwable tt)
				{
					try
					{
						Gfx.image[imgRightArm + 0].draw(g, rightHandX + posX, rightHandY + posY, 0,
								rotationFlag);
					}
					catch(Throwable t)
					{
					}
				}
			}
			// Paint Head
			if(Gfx.IsLoaded(playerStyleID))
			{
				Gfx.image[playerStyleID].draw(g, player_locationX + posX, player_locationY + posY,
						rotationFlagHat + 3);
			}
			if(showStatus)
			{
				// The sign is centred midway between the seat point and the card point. Its centre
				// is clamped to keep 15/32 of the sign image's width from either canvas edge.
				int lx = (((player_locationX + player_cardsX) >> 1) + posX);
				int ly = (((player_locationY + player_cardsY) >> 1) + posY);
				int margin = (Gfx.image[186].getWidth() * 15) / 32;
				if(lx < margin) lx = margin;
				if(lx > App.canvas_width - margin) lx = App.canvas_width - margin;
				int w1 = Gfx.hfont[0].getWidth(statusStr);
				int w2 = 0;
				if(statusStr2 != null)
				{
					w2 = Gfx.hfont[0].getWidth(statusStr2);
					if(w2 > w1)
					{
						w1 = w2;
					}
				}
				// Pads the wider text line by a fifth. For example, 100 becomes 120.
				w1 = (w1 * 6) / 5;
				int yOff = Gfx.hfont[0].getHeight() - 6;
				int xOff = 0;
				// xOff shifts the sign and text back inside the canvas when the padded width would
				// cross the left or right edge.
				if(lx - (w1 >> 1) + xOff < 0)
				{
					xOff = -(lx - (w1 >> 1));
				}
				else if(lx + (w1 >> 1) > App.canvas_width)
				{
					xOff = App.canvas_width - (lx + (w1 >> 1));
				}
				int yOff2 = 0;
				// If the first text line would start above the height of image 79, everything
				// drops by 4/3 of that height.
				if(ly - yOff - 1 < Gfx.image[79].getHeight())
				{
					yOff2 = Gfx.image[79].getHeight() * 4 / 3;
				}
				DrawStatusSign(g, lx - (w1 >> 1) + xOff, ly - (Gfx.image[186].getHeight() >> 1)
						+ yOff2, w1);
				// With two lines, the first is drawn yOff above the centre and the second at it. A
				// single line is centred by half of yOff.
				if(statusStr2 != null)
				{
					Gfx.hfont[0].drawString(g, statusStr, lx + xOff, ly - yOff - 1 + yOff2, 1, false);
					Gfx.hfont[0].drawString(g, statusStr2, lx + xOff, ly - 1 + yOff2, 1, false);
				}
				else
				{
					Gfx.hfont[0].drawString(g, statusStr, lx + xOff, ly - (yOff >> 1) - 1 + yOff2,
							1, false);
				}
			}
		}
	}

	public void DrawDealer()
	{
	}

	/**
	 * Stretches the sign image to any width by clipping. The left part is drawn from sx, the right
	 * part from an image positioned against sx+width, and for wide signs repeated copies stepping
	 * left by a third of the sign width fill the middle. The clip is reset to the full canvas
	 * afterwards.
	 */
	public void DrawStatusSign(Graphics g, int sx, int sy, int width)
	{
		final int signW = Gfx.image[186].getWidth();
		final int signH = Gfx.image[186].getHeight();
		final int signW3 = signW / 3;
		if(width > signW)
		{
			g.setClip(sx, sy, signW3, signH);
			Gfx.image[186].draw(g, sx, sy, 0);
			g.setClip(sx + signW3, sy, width - signW3, signH);
			Gfx.image[186].draw(g, sx + width, sy, 8);
			for(int soy = sx + signW3, eoy = sx + width - (signW3 << 1); soy < eoy; eoy -= signW3)
			{
				g.setClip(soy, sy, eoy - soy, signH);
				Gfx.image[186].draw(g, eoy + signW3, sy, 8);
			}
		}
		else
		{
			g.setClip(sx, sy, width >> 1, signH);
			Gfx.image[186].draw(g, sx, sy, 0);
			g.setClip(sx + (width >> 1), sy, width - (width >> 1), signH);
			Gfx.image[186].draw(g, sx + width, sy, 8);
		}
		g.setClip(0, 0, App.canvas_width, App.canvas_height);
	}

	/**
	 * Rotation value per seat, one of 0, 2048, 4096 or 6144. The hat uses the same array.
	 */
	private final int[] seatRotationFlag = {
		4096, 4096, 4096, 6144,
		0, 0, 0, 2048,
	};

	private final int[] seatRotationFlagHat = seatRotationFlag;

	private final int[] directionX_QVGA = {
		14, 0, -14, -20, -14, 0, 14, 20,
	};

	private final int[] directionY_QVGA = {
		14, 20, 14, 0, -14, -20, -14, 0,
	};

	/**
	 * Per-direction offsets for indices 0..7, added to the seat position to place each arm.
	 */
	private final int[] directionX_WVGA = {
		14, -10, -14, -20, -14, 0, 14, 20,
	};

	private final int[] directionY_WVGA = {
		14, 10, 14, 0, -14, -20, -14, 0,
	};

	private final int[] handOffsets_QVGA = {
		46, 75, 31, 72, 24, 76, 16, 71,
	};

	private final int[] handOffsets_WVGA = {
		77, 146, 54, 140, 52, 164, 25, 144,
	};

	public void HideStatusSign()
	{
		showStatus = false;
	}

	/**
	 * The label text comes from dictionary entry 346 + playerStatus and is split at the first
	 * space into two lines. With no space, or a space at index 0, it stays on one line.
	 * statusCount restarts, so each call shows the sign for a full 4000 ms.
	 */
	public void ShowStatusSign(int playerStatus)
	{
		showStatus = true;
		statusCount = 0;
		String tempString = App.dictionary(346 + playerStatus);
		int spaceIndex = tempString.indexOf(' ');
		if(spaceIndex > 0)
		{
			statusStr = Gfx.hfont[0].getFromString(tempString.substring(0, spaceIndex));
			statusStr2 = Gfx.hfont[0].getFromString(tempString.substring(spaceIndex + 1));
		}
		else
		{
			statusStr = Gfx.hfont[0].getFromString(tempString);
			statusStr2 = null;
		}
	}

	/**
	 * No animation is started here; the method only moves the dealing flags. With fullAction, the
	 * first call enters dealing with dealEnd set, and later calls only clear doneAction. Without
	 * fullAction, the first call enters dealing and later calls clear doneAction once it is set.
	 */
	public void DealCard()
	{
		if(	!isDealing && fullAction)
		{
			doneAction = false;
			dealEnd = true;
			isDealing = true;
			playerAnimState = PLAYERANIMSTATE_DEALING;
		}
		else
		if(dealEnd)
		{
			doneAction = false;
		}
		else
		if(!isDealing)
		{
			isDealing = true;
			doneAction = false;
			playerAnimState = PLAYERANIMSTATE_DEALING;
		}
		else
		if(isDealing && doneAction && !dealEnd)
		{
			doneAction = false;
		}
	}

	public void DoBet()
	{
		// Ignored unless idle, so a running animation is never cut off.
		if(playerAnimState == PLAYERANIMSTATE_IDLE)
		{
			playerAnimState = PLAYERANIMSTATE_BETTING;
			StartAnimation(anim_Betting);
		}
	}

	public void DoCheck()
	{
		if(playerAnimState == PLAYERANIMSTATE_IDLE)
		{
			doneAction = false;
			playerAnimState = PLAYERANIMSTATE_CHECKING;
			StartAnimation(anim_Checking);
		}
	}

	public void DoFold()
	{
		if(playerAnimState == PLAYERANIMSTATE_IDLE)
		{
			playerAnimState = PLAYERANIMSTATE_FOLDING;
			StartAnimation(anim_Folding);
		}
	}

	public void DoShowCards()
	{
		if(playerAnimState == PLAYERANIMSTATE_IDLE)
		{
			doneAction = false;
			playerAnimState = PLAYERANIMSTATE_SHOWDOWN;
			StartAnimation(anim_ShowCards);
		}
	}

	public void DoPlayerWin()
	{
		if(playerAnimState == PLAYERANIMSTATE_IDLE)
		{
			doneAction = false;
			playerAnimState = PLAYERANIMSTATE_PLAYER_WIN;
			StartAnimation(anim_PlayerWin);
		}
	}

	public void DoDealerMove()
	{

	}

	/**
	 * Runs in any state and leaves playerAnimState unchanged.
	 */
	public void DoMoveButton()
	{
		doneAction = false;
		StartAnimation(anim_MoveButton);
	}

	/**
	 * A tap start runs the looping tapping animation, which never ends by itself. A tap end
	 * returns to idle only if the player is still thinking.
	 */
	public void DoTap(boolean tapBegin)
	{
		if(tapBegin)
		{
			if(playerAnimState == PLAYERANIMSTATE_IDLE)
			{
				doneAction = false;
				playerAnimState = PLAYERANIMSTATE_THINKING;
				StartAnimation(anim_Tapping);
			}
		}
		else
		{
			if(playerAnimState == PLAYERANIMSTATE_THINKING)
			{
				ResetToIdle();
			}
		}
	}

	private short[] animData;

	private int animCount;

	private int animPtr;

	/**
	 * Seeding animCount with 999, which is at least 150, makes the UpdateHands call below apply
	 * the first frame at once.
	 */
	public void StartAnimation(short[] anim)
	{
		animData = anim;
		animPtr = 0;
		animCount = 999;
		playerAnimating = true;
		animTrigger = false;
		UpdateHands();
	}

	/**
	 * Each time 150 ms of App.time_taken has built up, codes are read until one sets a hand frame
	 * that ends the step or the done code is reached. For example, in anim_Betting the fourth step
	 * reads TRIGGER, then 103, and ends with leftHand 3. Leftover time beyond 150 ms is discarded.
	 */
	public void UpdateHands()
	{
		boolean breakLoop = false;
		if(playerAnimating)
		{
			animCount += App.time_taken;
			if(animCount >= 150)
			{
				animCount = 0;
				while(!breakLoop)
				{
					// Every animation array must end in ANIM_DONE or ANIM_LOOP, or the read runs
					// past its end.
					int data = animData[animPtr++];
					// Ranges are tested from the highest base down, so each code falls into
					// exactly one band.
					if(data >= ANIM_SFX)
					{
						Snd.PlaySFX(data - ANIM_SFX);
					}
					else if(data >= ANIM_RIGHT)
					{
						rightHand = data - ANIM_RIGHT;
						breakLoop = true;
					}
					else if(data >= ANIM_LEFT_X)
					{
						leftHand = data - ANIM_LEFT_X;
					}
					else if(data >= ANIM_LEFT)
					{
						leftHand = data - ANIM_LEFT;
						breakLoop = true;
					}
					else if(data == ANIM_TRIGGER)
					{
						animTrigger = true;
					}
					else if(data == ANIM_LOOP)
					{
						// Reading continues in the same step from index 0.
						animPtr = 0;
					}
					else
					{
						ResetToIdle();
						doneAction = true;
						breakLoop = true;
					}
				}
			}
		}
	}

	private short[] anim_Betting = { 100 + 0, 100 + 1, 100 + 2, ANIM_TRIGGER, 100 + 3, 100 + 4,
		100 + 5, 100 + 6, 400 + 15, ANIM_DONE, };

	private short[] anim_Checking = { 300 + 1, 300 + 2, 400 + 17, 300 + 3, 300 + 4,
		300 + 5, 300 + 6, ANIM_DONE, };

	private short[] anim_Folding = { 300 + 7, 300 + 8, 300 + 9, 300 + 10, 300 + 11, 300 + 12, 300 + 13,
		400 + 14, ANIM_DONE, };

	private short[] anim_Tapping = { 100 + 14, 100 + 15, 100 + 16, 100 + 17, 100 + 18, 100 + 19, 100 + 20,
		ANIM_LOOP, };

	/**
	 * Alternating 200-range and 300-range codes moves both hands in each step, because only the
	 * right-hand code ends the step.
	 */
	private short[] anim_ShowCards = { 200 + 7, 300 + 14, 200 + 8, 300 + 15, 200 + 9, 300 + 16, 200 + 10,
		300 + 17, 200 + 11, 300 + 18, 200 + 12, 300 + 19, 200 + 13, 300 + 20, ANIM_DONE, };

	private short[] anim_PlayerWin = { 200 + 21, 300 + 21, 200 + 22, 300 + 22, 200 + 23, 300 + 23,
		200 + 24, 300 + 24, 200 + 25, 300 + 25, 200 + 26, 300 + 26, 200 + 27, 300 + 27, ANIM_DONE, };

	private short[] anim_MoveButton = { 100 + 28, 100 + 29, ANIM_TRIGGER, 100 + 30, 100 + 31, 100 + 32,
		100 + 33, 100 + 34, ANIM_DONE, };

	public int roundBetChips;

	public int houseTotalAmount;

	public int ownHouseBetAmount;

	public boolean isHouseBet;

	public int lastBetAmount;

	public int betColor;

	private byte[] displayChipsStr;

	private int displayChipsLen;

	public int displayChips;

	public boolean notEnoughChips;

	public int amountToCall;

	public int amountToRaise;

	public boolean isBusted;

	public boolean hasBetChips;

	public boolean isBluffing;

	public int bestHand;

	public boolean needsSplit;

	public int bestHandCardCount;

	public int highCardCount;

	public int playerRank;

	public int timesRaised;

	public int irritationLevel;

	public int amountToWin;

	public int totalAmountWonInRound;

	public int amountWonInRound;

	public boolean returnBackMovement;

	public int randomMovementDirection;

	public boolean returnBackRotation;

	public int randomRotationDirection;

	public boolean dontDraw;

	public int inTable;

	public boolean matchInHand;

	public int playerRoundState;

	public int playerRoundRole;

	public int[][] handResults = new int[10][];

	public int handAnimState;

	public int[] bestHandCardsValue = new int[7];

	public int[] bestHandCardsColor = new int[7];

	public int[] highCardArray = new int[7];

	public boolean[] housesBetArray = new boolean[15];

	public boolean[] playerChipsVisible = new boolean[8];

	public boolean cardFaceUp;

	public void DrawChipsIndicator(Graphics g, int px, int py)
	{
		// Nothing is drawn while the seat is hidden or the value shown is 0.
		if(dontDraw || displayChips == 0)
		{
			return;
		}
		int height = Gfx.hfont[6].getHeight();
		// The box is the text width plus a quarter of the font height, but never narrower than the
		// height. It is centred on the text drawn at px. For example, width 20 and height 16 give
		// a 24-wide box at px − 2.
		int indicatorWidth1 = displayChipsLen + height / 4;
		if(indicatorWidth1 < height)
		{
			indicatorWidth1 = height;
		}
		int x1 = (displayChipsLen >> 1) + px - (indicatorWidth1 >> 1);
		// Only these three betColor values set a fill. Any other value keeps whatever colour g
		// already had.
		switch(betColor)
		{
			case 215:
				g.setColor(0xD8, 0xD0, 0xE2);
			break;

			case 285:
				g.setColor(0xFA, 0x9B, 0x9B);
			break;

			case 250:
				g.setColor(0x8D, 0xFB, 0x8D);
			break;
		}
		g.fillRect(x1, py, indicatorWidth1, height);
		g.setColor(0x000000);
		// top & bottom horizontal line
		g.fillRect(x1, py - 1, indicatorWidth1, 1);
		g.fillRect(x1, py + height, indicatorWidth1, 1);
		// left & right vertical line
		g.fillRect(x1 - 1, py, 1, height);
		g.fillRect(x1 + indicatorWidth1, py, 1, height);

		// Grey corner pixels soften the corners of the black outline drawn outside the fill.
		g.setColor(0x808080);
		g.fillRect(x1, py, 1, 1);
		g.fillRect(x1 + indicatorWidth1 - 1, py, 1, 1);
		g.fillRect(x1, py + height - 1, 1, 1);
		g.fillRect(x1 + indicatorWidth1 - 1, py + height - 1, 1, 1);

		Gfx.hfont[6].drawString(g, displayChipsStr, px, py, 0, false);
	}

	/**
	 * Caches the encoded string and its pixel width so drawing does not re-measure. A value of 0
	 * hides the indicator.
	 */
	public void SetDisplayChips(int chips)
	{
		displayChips = chips;
		String str = "" + chips;
		displayChipsStr = Gfx.hfont[6].getFromString(str);
		displayChipsLen = Gfx.hfont[6].getWidth(displayChipsStr);
	}

	/**
	 * Per-frame step: clears the move flags, advances the hand animation and ages the status sign.
	 */
	public void Update()
	{
		isMoving = false;
		isRotating = false;
		if(playerCreated)
		{

		}
		drawHands = true;
		UpdateHands();
		if(showStatus)
		{
			statusCount += App.time_taken;
			if(statusCount >= 4000)
			{
				showStatus = false;
			}
		}
	}

	private boolean showStatus;

	private int statusCount;

	private byte[] statusStr;

	private byte[] statusStr2;

	private int waitCount;

	/**
	 * Moves the chips between the table centre and the seat's chip positions.
	 * 
	 * @param percent
	 *           progress in 1/256 steps, 0x100 being the end point.
	 */
	public void setPotPosition(int percent, boolean add)
	{
		// Interpolates linearly in 1/256 steps between the table point (tableW/2, tableH/3) and a
		// seat point. add goes from that table point to getPosition indices 6,7, and otherwise
		// from indices 4,5 to that table point. For example, x 100, xf 300 and percent 64 give 100
		// + (200·64 >> 8) = 150.
		int x = Table.tableW >> 1, xf = Table.tableW >> 1, y = Table.tableH / 3, yf = Table.tableH / 3;

		if(add)
		{
			xf = getPosition(playerSeat, 6);
			yf = getPosition(playerSeat, 7);
		}
		else
		{
			x = getPosition(playerSeat, 4);
			y = getPosition(playerSeat, 5);
		}

		player_chipsX = x + (((xf - x) * percent) >> 8);
		player_chipsY = y + (((yf - y) * percent) >> 8);
	}
}
