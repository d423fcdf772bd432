/*
 * Holds one seated poker player's state and draws their arms, hat, status sign and bet box.
 * Initialize places the player from the seat number and must run before drawing. DoBet, DoCheck,
 * DoFold, DoShowCards, DoPlayerWin and DoTap start a hand script only from the idle state. Update,
 * called each frame, steps that script through UpdateHands every 150 ms and hides the status sign
 * after 4 seconds. A script that reaches its end returns the player to idle and sets doneAction
 * for the caller to poll. Draw renders the leftHand and rightHand frame numbers that the scripts
 * write.
 */
package c2ma.android.GovernorOfPoker.wsvga1;

import javax.microedition.lcdui.Graphics;

public class PokerPlayer extends Globals{
	
	public boolean cardFaceUp;
	
	public boolean isActivePlayer;	
	public int inTable;
	public int playerChips;
	public int bestHand;
	public int bestHandCardCount;
	public int playerName;
	public int playerSex;
	public boolean isHouseBet;
	public int lastBetAmount;
	public int houseTotalAmount;
	public boolean matchInHand;
	public int ownHouseBetAmount;
	public boolean housesBetArray[] = new boolean[15];
	
	public int playerStyleID;
	public int playerRoundState;
	public int playerRoundRole;
	
	public int amountToCall;
	public int amountToRaise;
	public int amountToWin;
	public int amountWonInRound;
	public int totalAmountWonInRound;
	
	public boolean playerChipsVisible[] = new boolean[8];
	public int roundBetChips;
	public boolean hasBetChips;
	
	public boolean playerCreated;
	
	public int playerSeat;
	public int player_locationX;	
	public int player_locationY;
	
	public int player_cardsX;
	public int player_cardsY;
		
	public int player_buttonX;
	public int player_buttonY;
		
	public int player_chipsX;
	public int player_chipsY;
	
	public int betColor;
	
	public int handAnimState;
	public boolean drawHands;

	private static final int STATUS_ANIM_IDLE = 100;
	private static final int STATUS_ANIM_IN = 101;
	private static final int STATUS_ANIM_WAITING = 102;
	private static final int STATUS_ANIM_OUT = 103;
	
	private int statusCount;
	public int infoStatus;
	private boolean showStatus;
	private byte bfStatusStr[];
	private byte bfStatusStr2[];

	public int displayChips;
	private byte bfDisplayChipsStr[];
	private int displayChipsS;
	
	public boolean showCards;
		
	public int playerRank;
	public int highCardCount;
	public int handResults[][] = new int[10][];
	public int highCardArray[] = new int[7];
		
	public int bestHandCardsColor[] = new int[7];
	public int bestHandCardsValue[] = new int[7];
	
	public int [] cardColor = new int[2];
	public int [] cardValue = new int[2];
	public boolean [] cardVisible = new boolean[2];
	
	private int imgLeftArm;
	private int imgRightArm;
	
	public int rotationFlag;
	public int rotationFlagHat;
		
	// per-seat draw transform of the arms and hat
	private int seatRotationFlag[] = {4096,
										  4096,
										  4096,
										  6144,
										  0,
										  0,
										  0,
										  2048
										  };
	
	/**
	 * Refers to the same array object as seatRotationFlag, so each seat gets the same flag for the
	 * hat and the arms, and a write to either array changes both.
	 */
	private int seatRotationFlagHat[] = seatRotationFlag;
	
	private int directionX_QVGA[] = { 14, 0, -14, -20, -14, 0, 14, 20 };
	private int directionY_QVGA[] = { 14, 20, 14, 0, -14, -20, -14, 0 };
	
	/**
	 * Offsets from the player location, indexed by a direction 0 to 7; Initialize reads the
	 * entries two steps either side of the seat's direction for the two hands.
	 */
	private int directionX_WVGA[] = {14,-10,-14, -20, -14, 0, 14, 20};
	private int directionY_WVGA[] = {14, 10, 14, 0, -14, -20, -14, 0};
	
	private int handOffsets_QVGA[] = {46,75,31,72,24,76,16,71};	
	/**
	 * Read in pairs by the rotation switch in Initialize: entries 0 and 1 adjust the left hand,
	 * and entries 2 and 3 adjust the right hand.
	 */
	private int handOffsets_WVGA[] = {77,146,54,140,52,164,25,144};	
		
	/**
	 * Combined frame number: Draw uses value / 7 to pick the image after imgLeftArm or
	 * imgRightArm, and value % 7 to pick the element inside it.
	 */
	private int leftHand;
	private int rightHand;
		
	private int leftHandX;
	private int leftHandY;
	
	private int rightHandX;
	private int rightHandY;
	
	// Animation definition data
	private static final int ANIM_DONE = 0;
	/**
	 * UpdateHands reads script entries by range, checking from the highest range down: 400 and up
	 * plays that sound id, 300 and up sets the right hand and ends the step, 200 and up sets the
	 * left hand without ending the step, 100 and up sets the left hand and ends the step. The low
	 * codes are 2 for trigger, 1 for loop and 0 for done.
	 */
	private static final int ANIM_LOOP = 1;
	private static final int ANIM_TRIGGER = 2;
	private static final int ANIM_LEFT = 100;
	private static final int ANIM_LEFT_X = 200;
	private static final int ANIM_RIGHT = 300;
	private static final int ANIM_SFX = 400;
		
	/**
	 * The ANIM_TRIGGER entry is consumed in the same step as the following frame 103, so
	 * animTrigger rises together with left-hand frame 3.
	 */
	private short anim_Betting[] = { ANIM_LEFT+0, ANIM_LEFT+1, ANIM_LEFT+2,
										   ANIM_TRIGGER, ANIM_LEFT+3, ANIM_LEFT+4, ANIM_LEFT+5, ANIM_LEFT+6,
										   ANIM_SFX+15, ANIM_DONE };
	private short anim_Checking[] = { ANIM_RIGHT+1, ANIM_RIGHT+2, ANIM_SFX+17, 
										ANIM_RIGHT+3, ANIM_RIGHT+4, ANIM_RIGHT+5, ANIM_RIGHT+6, ANIM_DONE };
	private short anim_Folding[] = { ANIM_RIGHT+7, ANIM_RIGHT+8, ANIM_RIGHT+9, ANIM_RIGHT+10,
										 ANIM_RIGHT+11, ANIM_RIGHT+12, ANIM_RIGHT+13,
										 ANIM_SFX+14, ANIM_DONE };
	/**
	 * Ends with ANIM_LOOP instead of ANIM_DONE, so the script repeats until DoTap(false) resets
	 * the player to idle.
	 */
	private short anim_Tapping[] = { ANIM_LEFT+14, ANIM_LEFT+15, ANIM_LEFT+16, ANIM_LEFT+17,
										 ANIM_LEFT+18, ANIM_LEFT+19, ANIM_LEFT+20, ANIM_LOOP };
	/**
	 * Each ANIM_LEFT_X entry is followed by an ANIM_RIGHT entry, so both hands change within a
	 * single 150 ms step.
	 */
	private short anim_ShowCards[] = { ANIM_LEFT_X+7, ANIM_RIGHT+14, ANIM_LEFT_X+8, ANIM_RIGHT+15,
										   ANIM_LEFT_X+9, ANIM_RIGHT+16, ANIM_LEFT_X+10, ANIM_RIGHT+17,
										   ANIM_LEFT_X+11, ANIM_RIGHT+18, ANIM_LEFT_X+12, ANIM_RIGHT+19,
										   ANIM_LEFT_X+13, ANIM_RIGHT+20, ANIM_DONE };
	private short anim_PlayerWin[] = { ANIM_LEFT_X+21, ANIM_RIGHT+21, ANIM_LEFT_X+22, ANIM_RIGHT+22,
											 ANIM_LEFT_X+23, ANIM_RIGHT+23, ANIM_LEFT_X+24, ANIM_RIGHT+24,
											 ANIM_LEFT_X+25, ANIM_RIGHT+25, ANIM_LEFT_X+26, ANIM_RIGHT+26,
											 ANIM_LEFT_X+27, ANIM_RIGHT+27, ANIM_DONE };
	private short anim_MoveButton[] = { ANIM_LEFT+28, ANIM_LEFT+29, ANIM_TRIGGER, 
											ANIM_LEFT+30, ANIM_LEFT+31, ANIM_LEFT+32, ANIM_LEFT+33, ANIM_LEFT+34, ANIM_DONE };
		
	/**
	 * Points at one of the script arrays above; animPtr indexes into it and animCount counts
	 * milliseconds since the last step.
	 */
	private short animData[];
	private int animCount;
	private int animPtr;
	
	public boolean animTrigger;
	public boolean playerAnimating;
	public int playerAnimState;
	
	public boolean notEnoughChips;
	private boolean isMoving;
	private boolean isRotating;
	private int moveDelay;
	
	public int randomMovementDirection;
	public boolean returnBackMovement;
	
	public int randomRotationDirection;
	public boolean returnBackRotation;

	public boolean needsSplit;
	public boolean isDealing;	
	public boolean dealEnd;
	public boolean doneAction;	
	public boolean fullAction;
	
	public int irritationLevel;
	public int timesRaised;
	public boolean isBluffing;
	public boolean dontDraw;
	public boolean isActionPending;
	
	public boolean isBusted;
	
	public static final int PLAYER_MOVE_FRONT = 0;
	public static final int PLAYER_MOVE_LEFT = 1;
	public static final int PLAYER_MOVE_RIGHT = 2;
	public static final int PLAYER_MOVE_DEFAULT = 4 - 1;
	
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
	 * Only moves the dealing flags; it starts no hand script. When fullAction is set and dealing
	 * has not begun, dealing starts with dealEnd already set, so from then on each call only
	 * clears doneAction. Otherwise the first call starts dealing, and a later call clears
	 * doneAction once it has been set.
	 */
	public final void DealCard() 
	{
		if ( !isDealing && fullAction )
		{
			doneAction = false;
			dealEnd = true;
			isDealing = true;
			playerAnimState = PLAYERANIMSTATE_DEALING;
			return;
		}
		
		if ( dealEnd )
		{
			doneAction = false;
			return;
		}
		
		if ( !isDealing )
		{
			isDealing = true;
			doneAction = false;
			playerAnimState = PLAYERANIMSTATE_DEALING;
		}
		else
		if ( isDealing && doneAction && !dealEnd )
		{
			doneAction = false;
		}		
		
	}
	
	public final void Dealloc() {
		
	}
	
	public final void DoDealerMove() {
		
	}
	
	/**
	 * Every Do* method except DoMoveButton and DoDealerMove ignores the request unless the player
	 * is idle, so a second action during a running script is dropped.
	 */
	public final void DoBet() {
		if ( playerAnimState == PLAYERANIMSTATE_IDLE )
		{
			playerAnimState = PLAYERANIMSTATE_BETTING;
			StartAnimation( anim_Betting );
		}
	}

	public final void DoCheck() {
		if ( playerAnimState == PLAYERANIMSTATE_IDLE )
		{
			doneAction = false;
			playerAnimState = PLAYERANIMSTATE_CHECKING;
			StartAnimation( anim_Checking );
		}
	}

	public final void DoFold() {
		if ( playerAnimState == PLAYERANIMSTATE_IDLE )
		{
			playerAnimState = PLAYERANIMSTATE_FOLDING;
			StartAnimation( anim_Folding );
		}
	}
	
	public final void DoShowCards() {
		if ( playerAnimState == PLAYERANIMSTATE_IDLE )
		{
			doneAction = false;
			playerAnimState = PLAYERANIMSTATE_SHOWDOWN;
			StartAnimation( anim_ShowCards );
		}
	}
	
	/**
	 * DoTap(false) stops only the thinking loop and leaves any other running script untouched.
	 */
	public final void DoTap( boolean tapping ) {

		if ( tapping )
		{
			if ( playerAnimState == PLAYERANIMSTATE_IDLE )
			{
				doneAction = false;
				playerAnimState = PLAYERANIMSTATE_THINKING;
				StartAnimation( anim_Tapping );
			}
		}
		else
		{
			if ( playerAnimState == PLAYERANIMSTATE_THINKING )	
			{
				ResetToIdle();
			}
		}
	}

	public final void DoPlayerWin() {
		if ( playerAnimState == PLAYERANIMSTATE_IDLE)
		{
			doneAction = false;
			playerAnimState = PLAYERANIMSTATE_PLAYER_WIN;
			StartAnimation( anim_PlayerWin );
		}
	}

	/**
	 * Starts its script regardless of playerAnimState and leaves that state unchanged.
	 */
	public final void DoMoveButton() {	
		doneAction = false;
		StartAnimation( anim_MoveButton );
	}
	
	public final void Draw( Graphics g, int offsetX, int offsetY ) {
			
		if ( isActivePlayer )
		{
			if ( !BoxALMidlet.bInfLessGraphics )
			{
				// For example, leftHand 16 gives frame 2 and element 2, which draws image
				// imgLeftArm+2, element 2.
				int lhFrame = leftHand / 7;
				int lhElement = leftHand % 7;
				int rhFrame = rightHand / 7;
				int rhElement = rightHand % 7;
				try
				{
					Gfx.image[imgLeftArm+lhFrame].draw( g, leftHandX+offsetX, leftHandY+offsetY, lhElement, rotationFlag );
				}
				catch (Throwable thp)
				{
					// Falls back to the first element of the first arm image when the computed
					// frame fails to draw.
					try
					{
						Gfx.image[imgLeftArm + 0].draw( g, leftHandX+offsetX, leftHandY+offsetY, 0, rotationFlag );
					}
					catch (Throwable thp2)
					{
					}
				}
				try
				{
					Gfx.image[imgRightArm+rhFrame].draw( g, rightHandX+offsetX, rightHandY+offsetY, rhElement, rotationFlag );
				}
				catch (Throwable thp)
				{
					try
					{
						Gfx.image[imgRightArm + 0].draw( g, rightHandX+offsetX, rightHandY+offsetY, 0, rotationFlag );
					}
					catch (Throwable thp2)
					{
					}
				}
			}
			
			// draw the player hat
			if ( Gfx.IsLoaded( playerStyleID ) )
			{
				Gfx.image[playerStyleID].draw( g, player_locationX+offsetX, player_locationY+offsetY, rotationFlagHat+3 );
			}
	
			// draw player info sign
			if ( showStatus )
			{				
				// Places the sign halfway between the player location and the player's card
				// position.
				int x = ((player_locationX + player_cardsX)>>1) + offsetX;
				int y = ((player_locationY + player_cardsY)>>1) + offsetY;
				
				int status_sign_width = (Gfx.image[186].getWidth());
				// Keeps the anchor at least 15/32 of the sign image width from either canvas edge.
				int minWidth = 15*status_sign_width/32;
				
				if ( x < minWidth )
				{
					x = minWidth;
				}
				if ( x > App.canvas_width - minWidth )
				{
					x = App.canvas_width - minWidth;
				}
				
				int bstr_width = Gfx.hfont[0].getWidth( bfStatusStr );
				int bstr2_width = 0;
				if ( bfStatusStr2 != null ){
					bstr2_width = Gfx.hfont[0].getWidth( bfStatusStr2 );
				}
				int bstr_max_width = bstr_width;
				if ( bstr2_width > bstr_max_width )
				{
					bstr_max_width = bstr2_width;
				}
							
				// Makes the sign 6/5 of the wider text line, e.g. lines of width 50 and 40 give a
				// 60-pixel sign.
				int status_width = bstr_max_width * 6 / 5;
				
				// adjust x position to keep inside drawable area
				int x_adjust = 0;
				// Shifts the sign right when it would start left of 0, otherwise left when it
				// would pass canvas_width.
				int x_adjustLeft = x - (status_width>>1);
				int x_adjustRight = x + (status_width>>1);
				if ( x_adjustLeft < 0 )
				{
					x_adjust = -x_adjustLeft;
				}
				else
				if ( x_adjustRight > App.canvas_width )
				{
					x_adjust = App.canvas_width - x_adjustRight;
				}
				
				// adjust y position
				int y_adjust = 0;
				// This is the top of the first text line in the two-line layout. When image 79's
				// height exceeds it, the sign moves down by 4/3 of that height, e.g. 40 for a
				// height of 30.
				int y_adjustTop = y - (Gfx.hfont[0].getHeight() - 6) - 1;
				int status_height = Gfx.image[79].getHeight();
				if ( status_height > y_adjustTop )
				{
					y_adjust = status_height * 4 / 3;
				}
							
				// draw background status sign
				DrawStatusSign( g, x-(status_width>>1)+x_adjust, y-(Gfx.image[186].getHeight()>>1)+y_adjust, status_width );
				
				// Two lines sit above and on y; a single line is centred on y.
				if ( bfStatusStr2 != null )
				{
					Gfx.hfont[0].drawString( g, bfStatusStr, x+x_adjust, y-(Gfx.hfont[0].getHeight()-6)-1+y_adjust, 1, false);
					Gfx.hfont[0].drawString( g, bfStatusStr2, x+x_adjust, y-1+y_adjust, 1, false);
				}
				else
				{
					Gfx.hfont[0].drawString( g, bfStatusStr, x+x_adjust, y-((Gfx.hfont[0].getHeight()-6)>>1)-1+y_adjust, 1, false);
				}
				
			} // end showStatus			
		} 		
	}
	
	/**
	 * Draws nothing when dontDraw is set or displayChips is 0, so SetDisplayChips must have filled
	 * bfDisplayChipsStr before a nonzero amount is shown.
	 */
	public final void DrawChipsIndicator( Graphics g, int offsetX, int offsetY ) {
		
		if ( !dontDraw && displayChips != 0 )
		{
			int txt_height = Gfx.hfont[6].getHeight();
			// Pads the text width by a quarter of the text height, with the text height as the
			// minimum. For a text height of 20, a text width of 40 gives 45 and a text width of 10
			// gives 20.
			int box_width = txt_height/4+displayChipsS;
			if ( box_width < txt_height )
			{
				box_width = txt_height;
			}
						
			// Any other betColor keeps whatever colour the Graphics already holds.
			switch ( betColor )
			{
			case 215:
				g.setColor( 216, 208, 226 );
				break;

			case 250:
				g.setColor( 141, 251, 141 );
				break;
				
			case 285:
				g.setColor( 250, 155, 155 );
				break;
			default:
				break;
			}
			// Centres the box on offsetX plus half the text width.
			g.fillRect( -(box_width>>1)+offsetX+(displayChipsS>>1), offsetY, box_width, txt_height );
			g.setColor( 0,0,0 );
			// The four black 1-pixel lines sit just outside the filled box.
			g.fillRect( -(box_width>>1)+offsetX+(displayChipsS>>1), -1+offsetY,box_width, 1 );
			g.fillRect( -(box_width>>1)+offsetX+(displayChipsS>>1), offsetY+txt_height,box_width, 1 );
			g.fillRect( -(box_width>>1)+offsetX+(displayChipsS>>1) - 1, offsetY, 1, txt_height );
			g.fillRect( -(box_width>>1)+offsetX+(displayChipsS>>1) + box_width, offsetY, 1, txt_height );
			
			g.setColor( 128, 128, 128 );
			// Grey single pixels on the four inner corners soften the box outline.
			g.fillRect( -(box_width>>1)+offsetX+(displayChipsS>>1)+0,offsetY+0, 1, 1 );
			g.fillRect( -(box_width>>1)+offsetX+(displayChipsS>>1)+box_width-1, offsetY+0,1,1 );
			g.fillRect( -(box_width>>1)+offsetX+(displayChipsS>>1)+0, offsetY+txt_height-1,1,1 );
			g.fillRect( -(box_width>>1)+offsetX+(displayChipsS>>1)+box_width-1, offsetY+txt_height-1,1,1 );
						
			Gfx.hfont[6].drawString( g, bfDisplayChipsStr, offsetX, offsetY, 0, false);
		}
	}
		
	public final void DrawDealer() {
		
	}
	
	/**
	 * Stretches the sign image to length pixels by drawing clipped copies of it. Every branch ends
	 * by resetting the clip to the whole canvas, which later drawing relies on.
	 */
	public final void DrawStatusSign( Graphics g, int valueX, int valueY, int length ) {
		
		int img_sign_width = Gfx.image[186].getWidth();
		int img_sign_height = Gfx.image[186].getHeight();
		// A third of the image width is the size of the fixed left cap, the right cap and each
		// middle fill piece.
		int treshold = img_sign_width / 3;

		// draw medium parts
		if (length > img_sign_width) {
			
			// draw first half of first portion
			g.setClip( valueX, valueY, treshold, img_sign_height);
			Gfx.image[186].draw( g, valueX, valueY, 0);
			
			// draw second half of the last portion
			g.setClip( valueX+treshold, valueY, length-treshold, img_sign_height);
			Gfx.image[186].draw( g, valueX+length, valueY, 8);
						
			// draw middle portions
			int i, stopAt;
			
			// Fills the middle from the right end leftward, shrinking stopAt by one third each
			// pass. With a sign 30 wide and length 60, stopAt goes from valueX+40 to +30, +20 and
			// +10, so the loop makes three passes.
			i = valueX + treshold;
			stopAt = valueX + length - (treshold<<1);
			while (i < stopAt) {
				g.setClip(i, valueY, stopAt - i, img_sign_height);		
				
				// draw the item
				Gfx.image[186].draw( g, stopAt + treshold, valueY, 8);
				
				// prepare for next item							
				stopAt -= treshold;
			}
			
		} else {
			
			// draw first half of first portion
			g.setClip( valueX, valueY, length>>1, img_sign_height);
			// A sign no wider than the image shows its left half and right half, each clipped to
			// half of length.
			Gfx.image[186].draw( g, valueX, valueY, 0);
			// draw second half of the last portion
			g.setClip( valueX+(length>>1), valueY, length-(length>>1), img_sign_height);
			Gfx.image[186].draw( g, valueX+length, valueY, 8);						
			
		}
						
		g.setClip(0, 0, App.canvas_width, App.canvas_height);			
		
	}

	public final void HideStatusSign() {
		showStatus = false;
	}

	/**
	 * Sets up the seat's rotation flags, table positions and arm positions, resets to idle, and
	 * reallocates handResults, so it must run before Draw or any Do* method.
	 */
	public final void Initialize(int playerSeat, int playerLocationX, int playerLocationY) {
		
		this.playerSeat = playerSeat;
		this.player_locationX = playerLocationX;
		this.player_locationY = playerLocationY;
	
		// set up rotation flag
		this.rotationFlag = seatRotationFlag[playerSeat];
		this.rotationFlagHat = this.seatRotationFlagHat[playerSeat];
	
		// player frame positions
		int playerIndex = playerSeat;
		
		// Each seat owns 8 consecutive tablePositions entries, of which entries 0 to 5 are read
		// here.
		playerIndex <<= 3; // playerIndex *= 8;
			
		// Scales a position from reference size to table size, e.g. 400 * 800 / 1600 = 200.
		this.player_cardsX = (tablePositions[playerIndex++] * Table.tableW) / Table.refW;
		this.player_cardsY = (tablePositions[playerIndex++] * Table.tableH) / Table.refH;
		
		this.player_buttonX = (tablePositions[playerIndex++] * Table.tableW) / Table.refW;
		this.player_buttonY = (tablePositions[playerIndex++] * Table.tableH) / Table.refH;
		
		this.player_chipsX = (tablePositions[playerIndex++] * Table.tableW) / Table.refW;
		this.player_chipsY = (tablePositions[playerIndex++] * Table.tableH) / Table.refH;
		
		// correct arms frame positions
		if ( !BoxALMidlet.bInfLessGraphics )
		{
			// Seats 0 to 2 map to direction 1, seats 4 to 6 to direction 5, seat 7 to direction 7,
			// and seat 3 keeps the default 3.
			int directionIndex = 3;
			switch ( playerSeat )
			{
				case 0:
				case 1:
				case 2:
					directionIndex = 1;
					break;
					
				case 4:
				case 5:
				case 6:
					directionIndex = 5;
					break;
					
				case 7:
					directionIndex = 7;
					break;
			}
			
			// The & 7 wraps the direction around. For seat 0 (direction 1), the left hand uses
			// entry 7 (X +20) and the right hand uses entry 3 (X -20).
			int leftNum = (directionIndex-2) & 7;
			int rightNum = (directionIndex+2) & 7;
			
			this.imgLeftArm = 163;
			this.imgRightArm = 168;
			
			int[] directionX, directionY, handOffsets;
			directionX = new int[8];
			directionY = new int[8];
			handOffsets = new int[8];

			// Copies the WVGA tables into locals, so only the WVGA offsets feed the hand
			// positions.
			for (int x=0; x < 8; ++x)
			{
				directionX[x] = this.directionX_WVGA[x];
				directionY[x] = this.directionY_WVGA[x];
				handOffsets[x] = this.handOffsets_WVGA[x];
			}
			
			this.leftHandX = directionX[leftNum] + playerLocationX;
			this.leftHandY = directionY[leftNum] + playerLocationY;
			this.rightHandX = directionX[rightNum]+ playerLocationX;
			this.rightHandY = directionY[rightNum] + playerLocationY;
			
			int handWidth = Gfx.image[this.imgLeftArm].getElementWidth();
			int handHeight = Gfx.image[this.imgLeftArm].getElementHeight();
	
			// Applies the hand offsets differently for each seat's rotation flag. For flag 4096,
			// the left hand X becomes location + 20 - handWidth + 77 for seat 0.
			switch ( this.rotationFlag )
			{
			case 0:
				this.leftHandX += -handOffsets[0];
				this.leftHandY += -handOffsets[1];
				this.rightHandX += -handOffsets[2];
				this.rightHandY += -handOffsets[3];
				break;
				
			case 2048:
				this.leftHandX += -handHeight + handOffsets[1];
				this.leftHandY += -handOffsets[0];
				this.rightHandX += -handHeight + handOffsets[3];
				this.rightHandY += -handOffsets[2];
				break;
				
			case 4096:
				this.leftHandX += -handWidth + handOffsets[0];
				this.leftHandY += -handHeight + handOffsets[1];
				this.rightHandX += -handWidth + handOffsets[2];
				this.rightHandY += -handHeight + handOffsets[3];
				break;
				
			case 6144:
				this.leftHandX += -handOffsets[1];
				this.leftHandY += -handWidth + handOffsets[0];
				this.rightHandX += -handOffsets[3];
				this.rightHandY += -handWidth + handOffsets[2];
				break;
			}
		}
		
		ResetToIdle();
		
		// player animations
		this.isMoving = false;
		this.moveDelay = 0;
		
		// init arrays
		for ( int i=0; i < 10; ++i ) {
			// Allocates a fresh two-int entry for each of the 10 handResults slots, discarding any
			// earlier results.
			this.handResults[i] = new int[2];
		}
	}
	
	/**
	 * Puts both hands back to their rest frames without changing playerAnimState or stopping a
	 * script.
	 */
	public final void ResetDealer() {
		leftHand = 7;
		rightHand = 0;
	}
	
	/**
	 * Recomputes the same card, button and chip positions as Initialize, e.g. after the table size
	 * changes, and re-enables the chip indicator.
	 */
	public final void ResetLevel() {
		
		// player frame positions
		int playerIndex = playerSeat;
		
		playerIndex <<= 3; // playerIndex *= 8;
		
		this.player_cardsX = (tablePositions[playerIndex++] * Table.tableW) / Table.refW;
		this.player_cardsY = (tablePositions[playerIndex++] * Table.tableH) / Table.refH;
		
		this.player_buttonX = (tablePositions[playerIndex++] * Table.tableW) / Table.refW;
		this.player_buttonY = (tablePositions[playerIndex++] * Table.tableH) / Table.refH;
		
		this.player_chipsX = (tablePositions[playerIndex++] * Table.tableW) / Table.refW;
		this.player_chipsY = (tablePositions[playerIndex++] * Table.tableH) / Table.refH;

		dontDraw = false;
	}
	
	/**
	 * Frame 7 draws left image imgLeftArm+1, element 0, and frame 0 draws right image imgRightArm,
	 * element 0.
	 */
	public final void ResetToIdle() {
		playerAnimState = PLAYERANIMSTATE_IDLE;
		playerAnimating = false;
		leftHand = 7;
		rightHand = 0;
	}

	public final void SetDefaultPosition() {
		
	}

	/**
	 * Caches the glyph string and its pixel width so DrawChipsIndicator does not rebuild them each
	 * frame.
	 */
	public final void SetDisplayChips( int bet ) {
		displayChips = bet;
		String bstr = "" + bet;
		bfDisplayChipsStr = Gfx.hfont[6].getFromString(bstr);
		displayChipsS = Gfx.hfont[6].getWidth(bfDisplayChipsStr);
	}
	
	public final void ShowStatusSign(int status) {
		
		showStatus = true;
		statusCount = 0;
		// Dictionary entries start at 346, offset by status, and the sign's 4-second timer
		// restarts at 0.
		String _status = App.dictionary(346 + status);
		
		// Splits only at the first space, so the second line keeps any further spaces. A space at
		// index 0 or no space at all gives one line.
		int ch1 = _status.indexOf(' ');
		if ( ch1 > 0 )
		{
			// status line in 2 parts
			bfStatusStr = Gfx.hfont[0].getFromString(_status.substring(0,ch1));
			bfStatusStr2 = Gfx.hfont[0].getFromString(_status.substring(ch1+1));
		}
		else
		{
			// status line in 1 part
			bfStatusStr = Gfx.hfont[0].getFromString(_status);
			bfStatusStr2 = null;
		}
		
	}
	
	public final void StartAnimation(short animationData[]) {
		this.animData = animationData;
		animPtr = 0;
		// Setting animCount to 999 puts it over 150, so the UpdateHands call below shows the first
		// frame at once.
		animCount = 999;
		playerAnimating = true;
		animTrigger = false;
		UpdateHands();
	}

	/**
	 * Must be called once per frame, since both the hand script and the status timer advance by
	 * App.time_taken.
	 */
	public final void Update() {
				
		this.isMoving = false;
		this.isRotating = false;
	
		if ( this.playerCreated )
		{			
		}
		
		this.drawHands = true;
		
		UpdateHands();
		
		// update status
		if (showStatus) {
			statusCount += App.time_taken;
			
			if (statusCount >= 4000) {
				showStatus = false;
			}
		}		
	}

	public final void UpdateHands() {
		
		if ( playerAnimating )
		{
			animCount += App.time_taken;
			
			// Advances at most one visible step per call, however much time has built up, because
			// animCount is reset to 0 rather than reduced by 150.
			if ( animCount >= 150 )
			{
				animCount = 0;
				boolean finished = false;
				// Reads entries until one ends the step. In anim_Betting the final step reads
				// sound 15 and then ANIM_DONE in one pass, so the sound plays as the player
				// returns to idle.
				do
				{
					int data = (int)animData[animPtr++];
					// The checks must stay in descending range order, because each test only holds
					// when every higher range has been ruled out first.
					if ( data >= ANIM_SFX )
					{
						data -= ANIM_SFX;
						Snd.PlaySFX( data );
						continue;
					}
					if ( data >= ANIM_RIGHT )
					{
						rightHand = data - ANIM_RIGHT;
						finished = true;
						continue;
					}
					if ( data >= ANIM_LEFT_X )
					{
						data -= ANIM_LEFT_X;					
						leftHand = data;
						continue;
					}
					if ( data >= ANIM_LEFT )
					{
						leftHand = data - ANIM_LEFT;
						finished = true;
						continue;
					}
					if ( data == ANIM_TRIGGER )
					{
						animTrigger = true;							
						continue;
					}
					
					// Jumps back to the first entry and keeps reading, so the first frame shows in
					// the same step.
					if ( data == ANIM_LOOP )
					{
						animPtr = 0;
						continue;
					}					
					
					// ANIM_DONE
					ResetToIdle();
					// Set after ResetToIdle, so callers see doneAction together with the idle
					// state.
					doneAction = true;
					finished = true;
					
				} while ( !finished );
			}			
		}
		
	}

	/**
	 * position is a fraction out of 256 between a start point and an end point. With bets the
	 * chips go from the table centre (half width, third height) to the seat's entries 6 and 7.
	 * Without bets they go from entries 4 and 5 to the centre.
	 */
	public final void setPotPosition(int position, boolean hasBets){
		int batPos = Table.tableW>>1;
		int potPos = Table.tableH/3;
		int playerX, playerY;
		if(hasBets){
			playerX = batPos;
			playerY = potPos;
			batPos = getPosition( playerSeat, 6);
			potPos = getPosition( playerSeat, 7);
		}else{
			playerX = getPosition( playerSeat, 4);
			playerY = getPosition( playerSeat, 5);
		}
		// For example, a start X of 100, an end X of 200 and position 128 give (100 * 128 >> 8) +
		// 100 = 150.
		this.player_chipsX = ((batPos-playerX) * position >> 8) + playerX;
		this.player_chipsY = ((potPos-playerY) * position >> 8) + playerY;
	}

}
