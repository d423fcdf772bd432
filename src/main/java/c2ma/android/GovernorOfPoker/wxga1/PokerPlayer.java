/*
 * Keeps one seat's poker state (hole cards, chips, bets, best-hand data) and drives that seat's
 * on-screen arms, hat, status popup and bet-chip label. Initialize places the seat from the shared
 * tablePositions table and, unless reduced graphics are on, works out where the two arm sprites
 * sit. Update adds App.time_taken to the current arm animation and to the popup timer. The
 * animation is a short opcode table started by a Do* method through StartAnimation and stepped by
 * UpdateHands, and Draw renders the result. Callers learn that an animation has ended through
 * doneAction, and get a mid-animation cue through animTrigger.
 */
package c2ma.android.GovernorOfPoker.wxga1;

import javax.microedition.lcdui.Graphics;

public class PokerPlayer extends Globals
{
	public static final int PLAYERANIMSTATE_IDLE = 0;
	public static final int PLAYERANIMSTATE_DEALING = 1;
	public static final int PLAYERANIMSTATE_THINKING = 2;
	public static final int PLAYERANIMSTATE_BETTING = 3;
	public static final int PLAYERANIMSTATE_CHECKING = 4;
	public static final int PLAYERANIMSTATE_FOLDING = 5;
	public static final int PLAYERANIMSTATE_DEALER_MOVE = 6;
	public static final int PLAYERANIMSTATE_SHOWDOWN = 7;
	public static final int PLAYERANIMSTATE_PLAYER_WIN = 8;

	/**
	 * Only declared in this file; nothing here reads these move codes.
	 */
	public static final int PLAYER_MOVE_DEFAULT = 3;
	public static final int PLAYER_MOVE_FRONT = 0;
	public static final int PLAYER_MOVE_LEFT = 1;
	public static final int PLAYER_MOVE_RIGHT = 2;

	/**
	 * Status-animation codes start at 100, apart from the anim-state values; none of them is read
	 * in this file.
	 */
	private static final int STATUS_ANIM_IDLE = 100;
	private static final int STATUS_ANIM_IN = 101;
	private static final int STATUS_ANIM_WAITING = 102;
	private static final int STATUS_ANIM_OUT = 103;

	/**
	 * Opcodes for the anim_* tables. Values below 100 are control codes. Each band from 100 up
	 * adds a frame or sound id to its base, so ANIM_RIGHT + 5 means right-hand frame 5.
	 * UpdateHands tests the bands from the highest down, so no band may hold an id of 100 or more.
	 */
	private static final int ANIM_DONE = 0;
	private static final int ANIM_LOOP = 1;
	private static final int ANIM_TRIGGER = 2;
	private static final int ANIM_LEFT = 100;
	private static final int ANIM_LEFT_X = 200;
	private static final int ANIM_RIGHT = 300;
	private static final int ANIM_SFX = 400;

	public int[] cardColor;
	public int[] cardValue;
	public boolean[] cardVisible;
	public boolean[] playerChipsVisible;
	public boolean[] housesBetArray;

	public int playerName;
	public int playerSex;
	public int playerStyleID;
	public int playerRoundState;
	public int playerRoundRole;
	public int playerRank;
	public int playerAnimState;
	public int playerChips;
	public int roundBetChips;
	public boolean playerCreated;
	public boolean needsSplit;
	public boolean drawHands;
	public boolean showCards;
	public boolean cardFaceUp;
	public boolean matchInHand;
	public boolean isActivePlayer;
	public boolean playerAnimating;
	public boolean animTrigger;
	public boolean doneAction;
	public boolean isDealing;
	public int bestHand;
	public int inTable;
	public int bestHandCardCount;
	public int highCardCount;
	public int[][] handResults;
	public int[] highCardArray;
	public int[] bestHandCardsColor;
	public int[] bestHandCardsValue;
	public boolean isHouseBet;
	public int houseTotalAmount;
	public int ownHouseBetAmount;
	public int amountToWin;
	public int amountToCall;
	public boolean fullAction;
	public int infoStatus;
	public int randomRotationDirection;
	public int randomMovementDirection;
	public int handAnimState;
	public int irritationLevel;
	public int timesRaised;
	public int betColor;
	public boolean hasBetChips;
	public boolean dontDraw;
	public int amountToRaise;
	public int amountWonInRound;
	public int totalAmountWonInRound;
	public int lastBetAmount;
	public boolean isBusted;
	public boolean isBluffing;
	public boolean returnBackRotation;
	public boolean returnBackMovement;
	public boolean isActionPending;
	public int playerSeat;
	public int displayChips;

	public boolean notEnoughChips;

	/**
	 * Seat anchor in screen space; the hat is drawn here and the arm positions are offsets from
	 * it.
	 */
	public int player_locationX; // POSITION
	public int player_locationY;
	private int rightHandX;
	private int rightHandY;
	private int leftHandX;
	private int leftHandY;
	public int player_cardsX;
	public int player_cardsY;
	public int player_buttonX;
	public int player_buttonY;
	public int player_chipsX;
	public int player_chipsY;

	public boolean dealEnd;
	private boolean showStatus;
	private int statusCount;
	private byte[] statusStr;
	private byte[] statusStr2;
	private int moveDelay;
	private int waitCount;
	/**
	 * The opcode table now playing, the read index into it, and the time gathered toward the next
	 * step (150 per step).
	 */
	private short[] animData;
	private int animPtr;
	private int animCount;
	private int imgLeftArm;
	private int imgRightArm;
	/**
	 * Frame indexes for each arm: index / 7 picks the image after imgLeftArm or imgRightArm, and
	 * index % 7 picks the frame inside it.
	 */
	private int leftHand;
	private int rightHand;

	private boolean isMoving;
	private boolean isRotating;

	private byte[] displayChipsStr;
	private int displayChipsLen;

	/**
	 * Draw transform for each seat 0..7; Initialize indexes it by seat, so a seat outside 0..7
	 * throws. The hat table is this same array.
	 */
	private int[] seatRotationFlag = 
	{
			4096, 4096, 4096, 6144, 
			0, 0, 0, 2048 
	};
	public int rotationFlag;

	private int[] seatRotationFlagHat = seatRotationFlag;
	public int rotationFlagHat;
	
	/**
	 * Eight direction steps, indexed 0..7 around the seat and read with & 7 so that indexes wrap.
	 */
	private int[] directionX_QVGA = 
	{
			14, 0, -14, -20,
			-14, 0, 14, 20};
	
	private int[] directionY_QVGA =
	{
			14, 20, 14, 0,
			-14, -20, -14, 0};

	private int[] directionX_WVGA = 
	{
			14, -10, -14, -20,
			-14, 0, 14, 20};
	
	private int[] directionY_WVGA =
	{
			14, 10, 14, 0,
			-14, -20, -14, 0};

	/**
	 * Pairs of left/right hand offsets; Initialize reads the first four entries and swaps their
	 * x/y roles for the 2048 and 6144 rotations.
	 */
	private int[] handOffsets_QVGA =
	{
		46, 75, 31, 72, 24, 76, 16, 71,
	};

	private int[] handOffsets_WVGA =
	{
		77, 146, 54, 140, 52, 164, 25, 144,
	};
	
	/**
	 * The ANIM_TRIGGER after frame 2 sets animTrigger partway through the motion, so a caller can
	 * start a linked effect before the animation ends.
	 */
	private short[] anim_Betting =
	{
		ANIM_LEFT + 0,
		ANIM_LEFT + 1,
		ANIM_LEFT + 2,
		ANIM_TRIGGER,
		ANIM_LEFT + 3,
		ANIM_LEFT + 4,
		ANIM_LEFT + 5,
		ANIM_LEFT + 6,
		ANIM_SFX + 15,
		ANIM_DONE,
	};

	private short[] anim_Checking =
	{
		ANIM_RIGHT + 1,
		ANIM_RIGHT + 2,
		ANIM_SFX + 17,
		ANIM_RIGHT + 3,
		ANIM_RIGHT + 4,
		ANIM_RIGHT + 5,
		ANIM_RIGHT + 6,
		ANIM_DONE,
	};

	private short[] anim_Folding =
	{
		ANIM_RIGHT + 7,
		ANIM_RIGHT + 8,
		ANIM_RIGHT + 9,
		ANIM_RIGHT + 10,
		ANIM_RIGHT + 11,
		ANIM_RIGHT + 12,
		ANIM_RIGHT + 13,
		ANIM_SFX + 14,
		ANIM_DONE,
	};

	/**
	 * Ends in ANIM_LOOP instead of ANIM_DONE, so it repeats until DoTap(false) resets the player
	 * to idle.
	 */
	private short[] anim_Tapping =
	{
		ANIM_LEFT + 14,
		ANIM_LEFT + 15,
		ANIM_LEFT + 16,
		ANIM_LEFT + 17,
		ANIM_LEFT + 18,
		ANIM_LEFT + 19,
		ANIM_LEFT + 20,
		ANIM_LOOP,
	};

	/**
	 * Each ANIM_LEFT_X frame sets the left hand without ending the step, so the ANIM_RIGHT after
	 * it changes both hands in the same 150-unit step.
	 */
	private short[] anim_ShowCards = 
	{
		ANIM_LEFT_X + 7 , ANIM_RIGHT + 14 ,
		ANIM_LEFT_X + 8, ANIM_RIGHT +15,
		ANIM_LEFT_X +9, ANIM_RIGHT + 16,
		ANIM_LEFT_X + 10, ANIM_RIGHT + 17,
		ANIM_LEFT_X + 11, ANIM_RIGHT + 18,
		ANIM_LEFT_X + 12, ANIM_RIGHT + 19,
		ANIM_LEFT_X + 13 ,ANIM_RIGHT + 20,
		ANIM_DONE,
	};

	private short[] anim_PlayerWin =
	{
		ANIM_LEFT_X + 21, ANIM_RIGHT + 21,
		ANIM_LEFT_X + 22, ANIM_RIGHT + 22,
		ANIM_LEFT_X + 23, ANIM_RIGHT + 23,
		ANIM_LEFT_X + 24, ANIM_RIGHT + 24,
		ANIM_LEFT_X + 25, ANIM_RIGHT + 25,
		ANIM_LEFT_X + 26, ANIM_RIGHT + 26,
		ANIM_LEFT_X + 27, ANIM_RIGHT + 27,
		ANIM_DONE,
	};

	
	private short[] anim_MoveButton =
	{
		ANIM_LEFT + 28,
		ANIM_LEFT + 29,
		ANIM_TRIGGER,
		ANIM_LEFT + 30,
		ANIM_LEFT + 31,
		ANIM_LEFT + 32,
		ANIM_LEFT + 33,
		ANIM_LEFT + 34,
		ANIM_DONE,
	};
	

	/**
	 * Arrays have fixed sizes: two hole cards, eight chip flags, fifteen house-bet flags, ten
	 * hand-result rows, and seven cards for best-hand and high-card data. Initialize fills the
	 * hand-result rows.
	 */
	public PokerPlayer()
	{
		cardColor = new int[2];
		cardValue = new int[2];
		cardVisible = new boolean[2];
		playerChipsVisible = new boolean[8];
		housesBetArray = new boolean[15];
		isActivePlayer = false;
		handResults = new int[10][];
		highCardArray = new int[7];
		bestHandCardsColor = new int[7];
		bestHandCardsValue = new int[7];
	}

	/**
	 * Requires seat 0..7. The card, button and chip positions come from entries 0..5 of an 8-entry
	 * block in tablePositions, scaled from the reference size to the current table size. For
	 * example, a stored value of 100 with refW 200 and tableW 400 gives x 200. Multiplying before
	 * dividing keeps the precision that integer division would lose.
	 */
	public final void Initialize(int seat, int x, int y)
	{
		playerSeat = seat;
		player_locationX = x;
		player_locationY = y;
		rotationFlag = seatRotationFlag[seat];
		rotationFlagHat = seatRotationFlagHat[seat];
		int pos = seat << 3;
		player_cardsX = tablePositions[pos++] * Table.tableW / Table.refW;
		player_cardsY = tablePositions[pos++] * Table.tableH / Table.refH;
		player_buttonX = tablePositions[pos++] * Table.tableW / Table.refW;
		player_buttonY = tablePositions[pos++] * Table.tableH / Table.refH;
		player_chipsX = tablePositions[pos++] * Table.tableW / Table.refW;
		player_chipsY = tablePositions[pos++] * Table.tableH / Table.refH;
		int x2,y2,_dx,_dy,_dir;
		
		if (!BoxALMidlet.bInfLessGraphics)
		{
			// Picks the direction the seat faces; seat 3, and any seat not listed, falls to the
			// default of 3.
			switch(seat)
			{

				case 0:
				case 1:
				case 2:
					
					_dir = 1;
				break;
				case 4:
				case 5:
				case 6:
					_dir = 5;
				break;
				case 7:
					_dir = 7;
				break;
				default:
					_dir = 3;
				break;
			}

			{
				imgLeftArm = 163;
				imgRightArm = 168;
				int directionX[] = new int[8];
				int directionY[] = new int[8];
				int handOffset[] = new int[8];
				for(int i = 0; i < 8; i++)
				{
					directionX[i] = directionX_WVGA[i];
					directionY[i] = directionY_WVGA[i];
					handOffset[i] = handOffsets_WVGA[i];
				}
				
				// hands sit two directions to either side of the facing direction
				_dx = directionX[_dir - 2 & 7];
				// Java binds minus tighter than &, so this is (_dir + 2) & 7. For seat 0 (_dir 1),
				// the left hand uses index 7 (dx 20, dy 0) and the right hand uses index 3 (dx
				// -20, dy 0).
				x2 = directionX[_dir + 2 & 7];
				_dy = directionY[_dir - 2 & 7];
				y2 = directionY[_dir + 2 & 7];

				leftHandX = player_locationX + _dx;
				leftHandY = player_locationY + _dy;
				rightHandX = player_locationX + x2;
				rightHandY = player_locationY + y2;
	
				// The arm element size corrects the anchor for the seat's rotation. A rotationFlag
				// outside these four cases leaves the hands at the plain direction offsets.
				int imgWidth = Gfx.image[imgLeftArm].getElementWidth();
				int imgHeight = Gfx.image[imgLeftArm].getElementHeight();
				
				switch(rotationFlag)
				{
					case 0:
						leftHandX -= handOffset[0];
						leftHandY -= handOffset[1];
						rightHandX -= handOffset[2];
						rightHandY -= handOffset[3];
					break;
					case 2048:
						leftHandX += -imgHeight + handOffset[1];
						leftHandY += -handOffset[0];
						rightHandX += -imgHeight + handOffset[3];
						rightHandY += -handOffset[2];
					break;
					case 4096:
						leftHandX += -imgWidth + handOffset[0];
						leftHandY += -imgHeight + handOffset[1];
						rightHandX += -imgWidth + handOffset[2];
						rightHandY += -imgHeight + handOffset[3];
					break;
					case 6144:
						leftHandX += -handOffset[1];
						leftHandY += -imgWidth + handOffset[0];
						rightHandX += -handOffset[3];
						rightHandY += -imgWidth + handOffset[2];
					break;
				}
			}
		}
		// Puts the arms back to the idle frames and stops any animation before the position state
		// is cleared.
		ResetToIdle();
		isMoving = false;
		moveDelay = 0;
		for(int h = 0; h < 10; h++)
			handResults[h] = new int[2];
	}

	public final void ResetToIdle()
	{
		playerAnimState = PLAYERANIMSTATE_IDLE;
		playerAnimating = false;
		leftHand = 7; // HAND CLOSED IDLE
		rightHand = 0;
	}

	public final void Update()
	{
		// These two flags are cleared on each call and are never set to true in this file.
		isMoving = false;
		isRotating = false;

		if (playerCreated)
		{

		}

		drawHands = true;
		UpdateHands();

		if (showStatus)
		{
			statusCount += App.time_taken;

			// The popup hides itself once 4000 units of App.time_taken have built up since
			// ShowStatusSign.
			if (statusCount >= 4000)
				showStatus = false;
		}
	}

	public final void UpdateHands()
	{
		if (playerAnimating)
		{
			// Steps at most once per call. When 150 units have gathered, the counter restarts from
			// 0, so any extra time beyond 150 is dropped.
			animCount += App.time_taken;

			if (animCount >= 150)
			{
				animCount = 0;

				boolean PLAYER_DONE = false;
				// Reads opcodes until one shows a frame or ends the animation. Sound, trigger,
				// loop and ANIM_LEFT_X codes fall through to the next opcode within the same step,
				// so a table made only of those would loop without end.
				while (!PLAYER_DONE)
				{
					int curFrame = animData[animPtr++];

					if (curFrame >= ANIM_SFX)
					{
						curFrame -= ANIM_SFX;
						Snd.PlaySFX(curFrame);
					}
					else if (curFrame >= ANIM_RIGHT)
					{
						rightHand = curFrame - ANIM_RIGHT;
						PLAYER_DONE = true;
					}
					else if (curFrame >= ANIM_LEFT_X)
					{
						curFrame -= ANIM_LEFT_X;
						leftHand = curFrame;
					}
					else if (curFrame >= ANIM_LEFT)
					{
						leftHand = curFrame - ANIM_LEFT;
						PLAYER_DONE = true;
					}
					else if (curFrame == ANIM_TRIGGER)
					{
						animTrigger = true;
					}
					else if (curFrame == ANIM_LOOP)
					{
						animPtr = 0;
					}
					else
					{
						// ANIM_DONE puts the arms back to idle and raises doneAction, which is how
						// callers find out that the action has finished.
						ResetToIdle();
						doneAction = true;
						PLAYER_DONE = true;
					}
				}
			}
		}
	}

	/**
	 * Starts the looping tap only from idle; stopping it takes effect only while still in
	 * THINKING, so a bet or fold started in the meantime is not cut short.
	 */
	public final void DoTap(boolean startTap)
	{
		if (startTap)
		{
			if (playerAnimState == PLAYERANIMSTATE_IDLE)
			{
				doneAction = false;
				playerAnimState = PLAYERANIMSTATE_THINKING;
				StartAnimation(anim_Tapping);
			}
		}
		else
		{
			if (playerAnimState == PLAYERANIMSTATE_THINKING)
				ResetToIdle();
		}
	}

	/**
	 * Like the other Do* starters, this one is ignored unless the player is idle, so a second call
	 * cannot restart an action that is still running.
	 */
	public final void DoBet()
	{
		if (playerAnimState == PLAYERANIMSTATE_IDLE)
		{
			playerAnimState = PLAYERANIMSTATE_BETTING;
			StartAnimation(anim_Betting);
		}
	}

	public final void DoCheck()
	{
		if (playerAnimState == PLAYERANIMSTATE_IDLE)
		{
			doneAction = false;
			playerAnimState = PLAYERANIMSTATE_CHECKING;
			StartAnimation(anim_Checking);
		}
	}

	public final void DoFold()
	{
		if (playerAnimState == PLAYERANIMSTATE_IDLE)
		{
			playerAnimState = PLAYERANIMSTATE_FOLDING;
			StartAnimation(anim_Folding);
		}
	}

	public final void DoDealerMove()
	{

	}

	public final void DoShowCards()
	{
		if (playerAnimState == PLAYERANIMSTATE_IDLE)
		{
			doneAction = false;
			playerAnimState = PLAYERANIMSTATE_SHOWDOWN;
			StartAnimation(anim_ShowCards);
		}
	}

	public final void DoPlayerWin()
	{
		if (playerAnimState == PLAYERANIMSTATE_IDLE)
		{
			doneAction = false;
			playerAnimState = PLAYERANIMSTATE_PLAYER_WIN;
			StartAnimation(anim_PlayerWin);
		}
	}

	/**
	 * Unlike the other starters, this one does not check or change playerAnimState, so it replaces
	 * whatever animation is running.
	 */
	public final void DoMoveButton()
	{
		doneAction = false;
		StartAnimation(anim_MoveButton);
	}

	/**
	 * Called repeatedly during the deal. With fullAction set, the first call sets dealEnd straight
	 * away, so later calls only clear doneAction. Without fullAction, the first call only marks
	 * dealing has started, and later calls clear doneAction once it has been raised.
	 */
	public final void DealCard()
	{
		if (!isDealing && fullAction) // FULL ACTION
		{
			doneAction = false;
			dealEnd = true;
			isDealing = true;
			playerAnimState = PLAYERANIMSTATE_DEALING;
		}
		else if (dealEnd) // ACTION ALREADY DONE
			doneAction = false;
		else if (!isDealing) // START DEAL ACTION
		{
			isDealing = true;
			doneAction = false;
			playerAnimState = PLAYERANIMSTATE_DEALING;
		}
		else if (isDealing && doneAction && !dealEnd) // RESET DONE-FLAG FOR NEXT DEAL ACTION
			doneAction = false;
	}

	public final void Dealloc()
	{

	}

	public final void Draw(Graphics g, int nBackBufferX, int nBackBufferY)
	{
		if (isActivePlayer)
		{

			if (!BoxALMidlet.bInfLessGraphics)
			{
				// For example, leftHand 7 gives group 1 and frame 0, which is image imgLeftArm +
				// 1, frame 0.
				int Lgroup = leftHand / 7;
				int Lframe = leftHand % 7;
				int Rgroup = rightHand / 7;
				int Rframe = rightHand % 7;

				try
				{
					Gfx.image[imgLeftArm + Lgroup].draw(g, leftHandX + nBackBufferX, leftHandY + nBackBufferY, Lframe, rotationFlag);
				}
				catch (Throwable tl)
				{
					try
					{
						Gfx.image[imgLeftArm + 0].draw(g, leftHandX + nBackBufferX, leftHandY + nBackBufferY, 0, rotationFlag);
					}
					catch (Throwable x)
					{

					}
				}
				try
				{
					Gfx.image[imgRightArm + Rgroup].draw(g, rightHandX + nBackBufferX, rightHandY + nBackBufferY, Rframe, rotationFlag);
				}
				catch (Throwable t)
				{
					try
					{
						Gfx.image[imgRightArm + 0].draw(g, rightHandX + nBackBufferX, rightHandY + nBackBufferY, 0, rotationFlag);
					}
					catch (Throwable x)
					{

					}
				}

			}
			if (Gfx.IsLoaded(playerStyleID))
				Gfx.image[playerStyleID].draw(g, player_locationX + nBackBufferX, player_locationY + nBackBufferY, rotationFlagHat + 3);

			if (showStatus)
			{
				// The popup is centred halfway between the seat anchor and its cards. It is then
				// clamped so that at least 15/32 of the sign image width stays on each side of the
				// canvas edge.
				int x = ((player_locationX + player_cardsX) >> 1) + nBackBufferX;
				int y = ((player_locationY + player_cardsY) >> 1) + nBackBufferY;

				int tx;
				// 186 - message pic ..
				tx = (Gfx.image[186].getWidth() * 15) / 32;

				if (x < tx)
					x = tx;

				if (x > App.canvas_width - tx)
					x = App.canvas_width - tx;

				int w = Gfx.hfont[0].getWidth(statusStr);
				int w2;

				if (statusStr2 != null)
				{
					w2 = Gfx.hfont[0].getWidth(statusStr2);

					if (w2 > w)
						w = w2;
				}

				// The box is the wider of the two lines plus one fifth of that; a widest line of
				// 50 gives a box of 60.
				w = (w * 6) / 5;

				int ydiff = 0;
				int h = Gfx.hfont[0].getHeight() - 6;

				int x1 = x - (w >> 1);
				int x2 = x + (w >> 1);
				int xdiff = 0;

				// Moves the box and its text sideways by whatever amount would stick out past the
				// left or right canvas edge.
				if (x1 < 0)
					xdiff = -x1;
				else if (x2 > App.canvas_width)
					xdiff = App.canvas_width - x2;

				int nPopupY = (y - h) - 1;

				// If the popup would rise into the band as tall as image 79 at the top, it is
				// moved down by 4/3 of that height.
				if (Gfx.image[79].getHeight() > nPopupY)
					ydiff = Gfx.image[79].getHeight() * 4 / 3;
																					
				DrawStatusSign(g,x - ( w >> 1) + xdiff, y - (Gfx.image[186].getHeight() >> 1) + ydiff, w);

				if (statusStr2 != null)
				{
					Gfx.hfont[0].drawString(g, statusStr, x + xdiff, (y - h - 1) + ydiff, 1, false);
					Gfx.hfont[0].drawString(g, statusStr2, x + xdiff, (y - 1) + ydiff, 1, false);
				}
				else
					Gfx.hfont[0].drawString(g, statusStr, x + xdiff, (y - (h >> 1)) - 1 + ydiff, 1, false);

			}
		}
	}

	/**
	 * Text id textID + 346 is split at its first space into two lines, so "ALL IN" becomes "ALL"
	 * over "IN"; any later spaces stay on the second line. A string whose only space is at index 0
	 * stays on one line. The popup timer starts again from zero.
	 */
	public final void ShowStatusSign(int textID)
	{
		showStatus = true;
		statusCount = 0;
		String textIDa = App.dictionary(textID + 346);

		int space = textIDa.indexOf(' ');
		if (space > 0)
		{
			statusStr = Gfx.hfont[0].getFromString(textIDa.substring(0, space));
			statusStr2 = Gfx.hfont[0].getFromString(textIDa.substring(space + 1));
		}
		else
		{
			statusStr = Gfx.hfont[0].getFromString(textIDa);
			statusStr2 = null;
		}
	}

	public final void HideStatusSign()
	{
		showStatus = false;
	}

	/**
	 * Setting animCount to 999, above the 150 threshold, makes the UpdateHands call below show the
	 * first frame at once instead of one step later.
	 */
	public final void StartAnimation(short[] inAnimData)
	{
		animData = inAnimData;
		animPtr = 0;
		animCount = 999;
		playerAnimating = true;
		animTrigger = false;
		UpdateHands();
	}

	/**
	 * Stretches sign image 186 to xsize by clipping. When the box is wider than the image, the
	 * left third is drawn at x, the right end is drawn against x + xsize, and the middle is filled
	 * with the centre third, stepping leftward one third at a time. Otherwise each half comes from
	 * its own end; an odd width such as 61 splits as 30 and 31.
	 */
	public final void DrawStatusSign(Graphics g, int x, int y, int xsize)
	{
		int imgWidth = Gfx.image[186].getWidth();
		int imgHeight = Gfx.image[186].getHeight();

		int thirdImgWidth = imgWidth / 3;
		int twoThirdImgWidth = 2 * thirdImgWidth;

		if (xsize > imgWidth)
		{
			g.setClip(x, y, thirdImgWidth, imgHeight);
			Gfx.image[186].draw(g, x, y, 0);

			g.setClip(x + thirdImgWidth, y, xsize - thirdImgWidth, imgHeight);
			Gfx.image[186].draw(g, x + xsize, y, 8);

			// fill the middle with the centre third of the image, right to left
			int sz = x + thirdImgWidth;
			int ez = x + xsize - twoThirdImgWidth;

			while (sz < ez)
			{
				g.setClip(sz, y, ez - sz, imgHeight);
				Gfx.image[186].draw(g, ez + thirdImgWidth, y, 8);
				ez -= thirdImgWidth;
			}
		}
		else
		{
			g.setClip(x, y, xsize >> 1, imgHeight);
			Gfx.image[186].draw(g, x, y, 0);

			g.setClip(x + (xsize >> 1), y, xsize - (xsize >> 1), imgHeight);
			Gfx.image[186].draw(g, x + xsize, y, 8);
		}

		// Restores a full-canvas clip so that later drawing is not cut to the last piece of the
		// sign.
		g.setClip(0, 0, App.canvas_width, App.canvas_height);
	}

	/**
	 * Recomputes the scaled card, button and chip positions from the same tablePositions block as
	 * Initialize, so they follow a change in table size, and allows this seat to be drawn again.
	 */
	public final void ResetLevel()
	{
		int seat = playerSeat << 3;
		player_cardsX = tablePositions[seat++] * Table.tableW / Table.refW;
		player_cardsY = tablePositions[seat++] * Table.tableH / Table.refH;
		player_buttonX = tablePositions[seat++] * Table.tableW / Table.refW;
		player_buttonY = tablePositions[seat++] * Table.tableH / Table.refH;
		player_chipsX = tablePositions[seat++] * Table.tableW / Table.refW;
		player_chipsY = tablePositions[seat++] * Table.tableH / Table.refH;
		dontDraw = false;
	}

	public final void SetDefaultPosition()
	{
	}

	/**
	 * state is a fraction of 256 (applied with >> 8), so 0 gives the start point, 128 the midpoint
	 * and 256 the end. Flying chips move from the pot point (half the table width, a third of the
	 * height) to the seat's getPosition entries 6 and 7. Otherwise chips move from entries 4 and 5
	 * to the pot point.
	 */
	public final void setPotPosition(int state, boolean isFlying)
	{
		int x1, x2, y1, y2;

		x1 = Table.tableW >> 1;
		y1 = Table.tableH / 3;

		if (isFlying)
		{
			x2 = getPosition(playerSeat, 6);
			y2 = getPosition(playerSeat, 7);
		}
		else
		{
			int temp1 = getPosition(playerSeat, 4);
			int temp2 = getPosition(playerSeat, 5);
			int temp3 = x1;
			int temp4 = y1;
			x1 = temp1;
			y1 = temp2;
			x2 = temp3;
			y2 = temp4;
		}

		player_chipsX = (((x2 - x1) * state) >> 8) + x1;
		player_chipsY = (((y2 - y1) * state) >> 8) + y1;
	}

	/**
	 * Puts the arms back to the idle frames without touching the animation state, unlike
	 * ResetToIdle.
	 */
	public final void ResetDealer()
	{
		leftHand = 7; // HAND CLOSED IDLE
		rightHand = 0;
	}

	public final void DrawDealer()
	{

	}

	/**
	 * Draws nothing when displayChips is 0. The box is the text width plus a quarter of the font
	 * height, and at least that height, centred on the text. For example, h 16 and text width 30
	 * give w 34 at x - 2. A betColor other than the three listed leaves g's current colour as the
	 * fill. A black 1-pixel border goes outside the box, with grey pixels in its corners.
	 */
	public final void DrawChipsIndicator(Graphics g, int x, int y)
	{
		if (!dontDraw)
		{
			if (displayChips != 0)
			{
				int h = Gfx.hfont[6].getHeight();
				int x2;
				int y2;
				int w = displayChipsLen + h / 4;

				if (w < h)
					w = h;

				x2 = (x + (displayChipsLen >> 1)) - (w >> 1);
				y2 = y;

				switch (betColor)
				{
					case 215:
						g.setColor(216, 208, 226);
						break;

					case 285:
						g.setColor(250, 155, 155);
						break;

					case 250:
						g.setColor(141, 251, 141);
						break;
				}

				g.fillRect(x2, y2, w, h);
				g.setColor(0, 0, 0);
				g.fillRect(x2, y2 - 1, w, 1);
				g.fillRect(x2, y2 + h, w, 1);
				g.fillRect(x2 - 1, y2, 1, h);
				g.fillRect(x2 + w, y2, 1, h);
				g.setColor(128, 128, 128);
				g.fillRect(x2, y2, 1, 1);
				g.fillRect(x2 + w - 1, y2, 1, 1);
				g.fillRect(x2, y2 + h - 1, 1, 1);
				g.fillRect(x2 + w - 1, y2 + h - 1, 1, 1);

				Gfx.hfont[6].drawString(g, displayChipsStr, x, y, 0, false);
			}
		}
	}

	/**
	 * Builds the glyph bytes and their width once, so DrawChipsIndicator need not format the
	 * number on every draw.
	 */
	public final void SetDisplayChips(int chipsamount)
	{
		displayChips = chipsamount;
		String text = "" + displayChips;
		displayChipsStr = Gfx.hfont[6].getFromString(text);
		displayChipsLen = Gfx.hfont[6].getWidth(displayChipsStr);
	}
}
