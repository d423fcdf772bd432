/*
 * Holds one seated poker player's table state and draws that player's arms, body image, chip-count
 * box and status sign. Initialize must run first: it scales the seat's reference positions to the
 * table size, places both arms around the player and resets to idle. Action methods start a
 * command-array animation, most of them only from the idle state. Update, once per frame, advances
 * the animation through UpdateHands, which sets the leftHand and rightHand indices that Draw
 * reads, and sets doneAction when the array ends. ShowStatusSign and SetDisplayChips cache font
 * bytes that Draw and DrawChipsIndicator render later.
 */
package c2ma.android.GovernorOfPoker.qvga1;

import javax.microedition.lcdui.Graphics;

public class PokerPlayer extends Globals

	 {
	/**
	 * Holds a PLAYERANIMSTATE_ value; DoBet, DoCheck, DoFold, DoTap, DoShowCards and DoPlayerWin
	 * start only while it is PLAYERANIMSTATE_IDLE, so one action cannot cut into another.
	 */
	public int playerAnimState;
	public boolean playerAnimating;

	/* animation constant values */
	private final static int	ANIM_DONE			= 0;		// end of animation
	private final static int	ANIM_LOOP			= 1;		// restart the current animation
	private final static int	ANIM_TRIGGER		= 2;		// set trigger for external use
	
	/**
	 * UpdateHands tests these thresholds from the highest down, so each command range carries an
	 * index of 0 to 99 above its base.
	 */
	private final static int	ANIM_LEFT			= 100;		// custom index use minus 100
	private final static int	ANIM_RIGHT			= 300;		// custom index use minus 300
	private final static int	ANIM_LEFT_X			= 200;		// custom index use minus 200
	private final static int	ANIM_SFX			= 400;		// custom sound index use minus 400

	private final static int	STATUS_ANIM_IDLE		= 100;
	private final static int	STATUS_ANIM_IN			= 101;
	private final static int	STATUS_ANIM_WAITING		= 102;
	private final static int	STATUS_ANIM_OUT			= 103;

	public boolean animTrigger;
	private short[] animData;		// animation data
	private int animPtr;			// pointer in the animData
	/**
	 * Accumulates App.time_taken; an animation step runs once it reaches 150.
	 */
	private int animCount;

	public final static int PLAYERANIMSTATE_IDLE			= 0;
	public final static int PLAYERANIMSTATE_DEALING			= 1;
	public final static int PLAYERANIMSTATE_THINKING		= 2;
	public final static int PLAYERANIMSTATE_BETTING			= 3;
	public final static int PLAYERANIMSTATE_CHECKING		= 4;
	public final static int PLAYERANIMSTATE_FOLDING			= 5;
	public final static int PLAYERANIMSTATE_DEALER_MOVE		= 6;
	public final static int PLAYERANIMSTATE_SHOWDOWN		= 7;
	public final static int PLAYERANIMSTATE_PLAYER_WIN		= 8;

	public final static int PLAYER_MOVE_FRONT		= 0;
	public final static int PLAYER_MOVE_LEFT		= 1;
	public final static int PLAYER_MOVE_RIGHT		= 2;
	public final static int PLAYER_MOVE_DEFAULT		= 3;

	public boolean isActionPending;
	public boolean isDealing;
	public boolean isBluffing;
 	public boolean isBusted;
	public boolean notEnoughChips;
	
	public int playerStyleID;
	public boolean doneAction;
	public int displayChips;
	public int playerName;
	public int playerChips;
	public int roundBetChips;
	public boolean playerChipsVisible[] = new boolean[8];
	public int inTable;
	public boolean isHouseBet;
	public boolean playerCreated;
	public boolean isActivePlayer = false;
	public int playerRank;
	public int playerSeat;
	public int playerSex;
	public boolean matchInHand;
	public int playerRoundState;
	public int playerRoundRole;
	public boolean housesBetArray[] = new boolean[15];
	public int player_locationX;
	public int player_locationY;
	private int displayChipsLen;
	public boolean dontDraw;
	public int betColor;
	private int moveDelay;
	private int waitCount;
	public boolean dealEnd;
	private boolean isMoving;
	private boolean isRotating;
	public boolean hasBetChips;
	public int amountToRaise;
	public int amountToCall;
	public int amountToWin;
	public int ownHouseBetAmount;
	public int totalAmountWonInRound;
	public int houseTotalAmount;
	public int amountWonInRound;
	public int lastBetAmount;
	public int timesRaised;
	public boolean cardFaceUp;
	public boolean returnBackRotation;
	public int bestHand;
	public int irritationLevel;
	public boolean[] cardVisible = new boolean[2];
	public int[] cardValue = new int[2];
	public int rotationFlagHat;
	public int[] cardColor = new int[2];
	public int rotationFlag;
	public boolean showCards;
	public boolean fullAction;
	public boolean returnBackMovement;
	private byte[] displayChipsStr;
	public int player_buttonY;
	public int player_buttonX;
	public boolean drawHands;
	public int player_cardsY;
	public int player_cardsX;
	private boolean showStatus;
	private int statusCount;
	private byte[] statusStr;
	private int leftHandX, leftHandY, rightHandX, rightHandY;
	/**
	 * Draw uses this value / 7 as the image offset from the arm's base image and value % 7 as the
	 * frame, so 14 selects offset 2, frame 0.
	 */
	private int rightHand;
	public int randomRotationDirection;
	public int randomMovementDirection;
	private int leftHand;
	public int player_chipsY;
	public int player_chipsX;
	public int handAnimState;
	private int imgRightArm;
	private int imgLeftArm;
	public int infoStatus;
	/**
	 * Indexed by a direction 0 to 7; Initialize adds the entries to the player's location to get
	 * each arm's anchor.
	 */
	private int[]	directionX_QVGA			= {14, 0, -14, -16-4, -14, 0, 14, 16+4},
			directionY_QVGA			= {14, 20, 14, 0, -14, -16-4, -14, 0},
			directionX_WVGA			= {14, -10, -14, -16-4, -14, 0, 14, 16+4},
			directionY_WVGA			= {14, 10, 14, 0, -14, -16-4, -14, 0};
	/**
	 * Initialize reads entries 0 and 1 as the left arm's offset and entries 2 and 3 as the right
	 * arm's.
	 */
	private int[]	handOffsets_QVGA = {46, 75, 31, 72, 24, 76, 16, 71},
			handOffsets_WVGA = {77, 146, 54, 140, 52, 164, 25, 144};

	/*******************************************************************************************************************
	 **	Animation Data Arrays Declaration
	 *******************************************************************************************************************/

	//Folding
	private	short	anim_Folding[] = {	ANIM_RIGHT + 7, ANIM_RIGHT + 8, ANIM_RIGHT + 9, ANIM_RIGHT + 10,
			ANIM_RIGHT + 11, ANIM_RIGHT + 12, ANIM_RIGHT + 13, ANIM_SFX + 14, ANIM_DONE};
	//Tapping
	private	short	anim_Tapping[] = { ANIM_LEFT + 14, ANIM_LEFT + 15, ANIM_LEFT + 16, ANIM_LEFT + 17, ANIM_LEFT + 18,
			ANIM_LEFT + 19, ANIM_LEFT + 20, ANIM_LOOP};
	//Betting
	private	short	anim_Betting[] = { ANIM_LEFT + 0, ANIM_LEFT + 1, ANIM_LEFT + 2, ANIM_TRIGGER, ANIM_LEFT + 3,
			ANIM_LEFT + 4, ANIM_LEFT + 5, ANIM_LEFT + 6, ANIM_SFX + 15, ANIM_DONE};
	//Checking
	private	short	anim_Checking[] = { ANIM_RIGHT + 1, ANIM_RIGHT + 2, ANIM_SFX + 17, ANIM_RIGHT + 3, ANIM_RIGHT + 4,
			ANIM_RIGHT + 5, ANIM_RIGHT + 6, ANIM_DONE};
	//Show cards
	private	short	anim_ShowCards[] = { ANIM_LEFT_X + 7, ANIM_RIGHT + 14, ANIM_LEFT_X + 8, ANIM_RIGHT + 15,
			ANIM_LEFT_X + 9, ANIM_RIGHT + 16, ANIM_LEFT_X + 10, ANIM_RIGHT + 17, ANIM_LEFT_X + 11, ANIM_RIGHT + 18,
			ANIM_LEFT_X + 12, ANIM_RIGHT + 19, ANIM_LEFT_X + 13, ANIM_RIGHT + 20, ANIM_DONE};
	//Player won
	private	short	anim_PlayerWin[] = { ANIM_LEFT_X + 21, ANIM_RIGHT + 21, ANIM_LEFT_X + 22, ANIM_RIGHT + 22,
			ANIM_LEFT_X + 23, ANIM_RIGHT + 23, ANIM_LEFT_X + 24, ANIM_RIGHT + 24,
			ANIM_LEFT_X + 25, ANIM_RIGHT + 25, ANIM_LEFT_X + 26, ANIM_RIGHT + 26,
			ANIM_LEFT_X + 27, ANIM_RIGHT + 27, ANIM_DONE};
	/**
	 * The trigger fires after the second step and sets animTrigger for callers that poll it.
	 */
	private	short	anim_MoveButton[] = { ANIM_LEFT + 28, ANIM_LEFT + 29, ANIM_TRIGGER, ANIM_LEFT + 30,
			ANIM_LEFT + 31, ANIM_LEFT + 32, ANIM_LEFT + 33, ANIM_LEFT + 34, ANIM_DONE};

	public final void Dealloc()
	{

	}

	/**
	 * Must be called before Update or Draw, because it sets the arm positions and the arm images
	 * those use.
	 */
	public final void Initialize(int seat,int x,int y){

		playerSeat = seat;
		player_locationX = x;
		player_locationY = y;
		rotationFlag = seatRotationFlag[seat];
		rotationFlagHat = seatRotationFlagHat[seat];

		// Only the first six of the seat's eight entries are read here; setPotPosition asks
		// getPosition for indices 4 to 7.
		int at = seat<<3; // 8*seat

		// Multiplying before dividing keeps integer precision: a reference x of 120 with tableW
		// 480 and refW 240 gives 120*480/240 = 240.
		player_cardsX = PokerPlayer.tablePositions[at++]*Table.tableW/Table.refW;
		player_cardsY = PokerPlayer.tablePositions[at++]*Table.tableH/Table.refH;
		player_buttonX = PokerPlayer.tablePositions[at++]*Table.tableW/Table.refW;
		player_buttonY = PokerPlayer.tablePositions[at++]*Table.tableH/Table.refH;
		player_chipsX = PokerPlayer.tablePositions[at++]*Table.tableW/Table.refW;
		player_chipsY = PokerPlayer.tablePositions[at++]*Table.tableH/Table.refH;

		if(!BoxALMidlet.bInfLessGraphics){

			// Seat 3 keeps this default of 3, as it has no case below.
			int playerDir=3;

			switch(seat){
				case 0:
				case 1:
				case 2:
					playerDir=1;
					break;
				case 4:
				case 5:
				case 6:
					playerDir=5;
					break;
				case 7:
					playerDir=7;
					break;

			}

			// arms sit two direction steps to either side of the player's facing
			int leftDir = (playerDir - 2) & 7;
			// The & 7 wraps around the eight directions: playerDir 1 gives leftDir 7 and rightDir
			// 3, offsets (+20, 0) and (-20, 0) in the QVGA tables.
			int rightDir = (playerDir + 2) & 7;
			imgLeftArm = 163;
			imgRightArm = 168;

			{
				int _directionX[]= directionX_QVGA;
				int _directionY[]= directionY_QVGA;
				int _handOffsets[]= handOffsets_QVGA;

				leftHandX =player_locationX + _directionX[leftDir];
				leftHandY =player_locationY + _directionY[leftDir];
				rightHandX = player_locationX + _directionX[rightDir];
				rightHandY = player_locationY + _directionY[rightDir];

				// Width and height are needed because for some rotation flags the arm's anchor
				// moves by the full image size.
				int hand_width=Gfx.image[imgLeftArm].getElementWidth();
				int hand_height=Gfx.image[imgLeftArm].getElementHeight();


				// For 2048 and 6144 the x and y offset components trade axes and width and height
				// swap roles; values outside these four leave the anchors unadjusted.
				switch (rotationFlag)
				{
					case 0:
						leftHandX += -_handOffsets[0];
						leftHandY += -_handOffsets[1];
						rightHandX += -_handOffsets[2];
						rightHandY += -_handOffsets[3];
						break;
					case 2048:
						leftHandX += -hand_height + _handOffsets[1];
						leftHandY += -_handOffsets[0];
						rightHandX += -hand_height + _handOffsets[3];
						rightHandY += -_handOffsets[2];
						break;
					case 4096:
						leftHandX += -hand_width + _handOffsets[0];
						leftHandY += -hand_height + _handOffsets[1];
						rightHandX += -hand_width + _handOffsets[2];
						rightHandY += -hand_height + _handOffsets[3];
						break;
					case 6144:
						leftHandX += -_handOffsets[1];
						leftHandY += -hand_width + _handOffsets[0];
						rightHandX += -_handOffsets[3];
						rightHandY += -hand_width + _handOffsets[2];
						break;
				}


			}
		}

		// Puts the arms on their idle frames so the first Draw has valid indices.
		ResetToIdle();
		isMoving = false;
		moveDelay = 0;

		// Rebuilds all ten two-int rows, dropping any earlier results.
		for (int i = 0; i < 10; i++)
		{
			handResults[i] = new int[2];
		}


	}
	/**
	 * Rotation flag per seat: seats 0 to 2 use 4096, seat 3 6144, seats 4 to 6 use 0 and seat 7
	 * 2048.
	 */
	private int[] seatRotationFlag = { 4096, 4096, 4096, 6144,
			0, 0, 0, 2048};
	/**
	 * Shares the same array, so each seat's body image gets the same flag as its arms.
	 */
	private int[] seatRotationFlagHat = seatRotationFlag;
	public final void SetDefaultPosition(){


	}
	/**
	 * Runs once per frame; an animation advances only through the UpdateHands call here.
	 */
	public final void Update(){


		isRotating = isMoving=false;

		if(playerCreated){

		}

		drawHands = true;

		UpdateHands();

		if (showStatus)
		{
			// The sign hides once the summed App.time_taken since ShowStatusSign reaches 4000.
			statusCount += App.time_taken;
			if (statusCount >= 4000)
			{
				showStatus = false;
			}
		}
	}
	public final void ResetDealer()
	{
		leftHand = 7;
		rightHand = 0;
	}
	/**
	 * Setting animCount to 999 makes the UpdateHands call below run the first step at once instead
	 * of after a 150 wait.
	 */
	public final void StartAnimation(short newAnimData[]){
		animData = newAnimData;
		animPtr = 0;
		animCount = 999;
		playerAnimating = true;
		animTrigger = false;
		UpdateHands();

	}
	public final void UpdateHands(){
		if(playerAnimating){

			// if calling with extra time do loop, not recursion
			animCount+=App.time_taken;
			// Resetting to 0 rather than subtracting 150 drops any surplus time, so a slow frame
			// advances at most one step.
			if (animCount>=150){
				animCount=0;

				boolean end=false;

				// SFX, left-only, trigger and loop commands do not end the step, so they chain
				// into the next command in the same tick; in anim_ShowCards a left frame and a
				// right frame change together.
				while(!end){

					int cmd = animData[animPtr++];
					// Order matters: with the lowest threshold first, every value of 100 or more
					// would be read as a left-hand command.
					if (cmd >= ANIM_SFX)				{ cmd -= ANIM_SFX;
						Snd.PlaySFX(cmd);
					}
					else if (cmd >= ANIM_RIGHT)			{ cmd -= ANIM_RIGHT;	rightHand = cmd; end=true;}
					else if (cmd >= ANIM_LEFT_X)		{ cmd -= ANIM_LEFT_X;	leftHand = cmd; }
					else if (cmd >= ANIM_LEFT)			{ cmd -= ANIM_LEFT;		leftHand = cmd; end=true;}
					else if (cmd == ANIM_TRIGGER)		{ animTrigger = true;													}
					else if (cmd == ANIM_LOOP)			{ animPtr = 0;															}
					else { //done
						// Any value below 100 other than 1 and 2 ends the animation; doneAction
						// tells callers the action finished.
						ResetToIdle();
						doneAction = true;
						end=true;
					}
				}
			}
		}

	}
	/**
	 * Draws nothing for inactive players; arms are drawn first so the body image lands on top.
	 */
	public final void Draw(Graphics g, int xOffset, int yOffset)
	{

		if (!isActivePlayer)
		{
			return;
		}

		if (!BoxALMidlet.bInfLessGraphics)
		{
			// With idle values leftHand 7 and rightHand 0, the left arm uses image 164 frame 0 and
			// the right arm image 168 frame 0.
			int handLeft = leftHand / 7;
			int handLeftFrame = leftHand % 7;
			int handRight = rightHand / 7;
			int handRightFrame = rightHand % 7;

			try
			{
				Gfx.image[imgLeftArm + handLeft].draw(g, leftHandX + xOffset, leftHandY + yOffset, handLeftFrame, rotationFlag);
			}
			catch (Throwable ex)
			{
				// If drawing the chosen frame throws, frame 0 of the base arm image is tried, and
				// a second failure is ignored so the rest of the player still draws.
				try
				{
					Gfx.image[imgLeftArm + 0].draw(g,  leftHandX + xOffset, leftHandY + yOffset, 0, rotationFlag);
				}
				catch (Throwable ex2)
				{
				}
			}
			// right arm is on top
			try
			{
				Gfx.image[imgRightArm + handRight].draw(g, rightHandX + xOffset, rightHandY + yOffset, handRightFrame, rotationFlag);
			}
			catch (Throwable ex)
			{
				try
				{
					Gfx.image[imgRightArm + 0].draw(g, rightHandX + xOffset, rightHandY + yOffset, 0, rotationFlag);
				}
				catch (Throwable ex2)
				{
				}
			}
		}


		if(Gfx.IsLoaded(playerStyleID)){
			Gfx.image[playerStyleID].draw(g, player_locationX + xOffset, player_locationY + yOffset, rotationFlagHat + 3);
		}

		if (showStatus) {
			// The sign is centred midway between the player's location and the card position.
			int signX = (player_locationX + player_cardsX >> 1) + xOffset;
			int signY = (player_locationY + player_cardsY >> 1) + yOffset;

			// avoid off canvas display

			int statusSignMargin = (Gfx.image[186].getWidth() * 15) / 32;
			// The margin is 15/32 of the sign image width, keeping the centre at least that far
			// from either canvas edge.
			if(signX < statusSignMargin){
				signX = statusSignMargin;
			}
			if(signX > App.canvas_width - statusSignMargin){
				signX = App.canvas_width - statusSignMargin;
			}

			int statusXOffset = 0;
			int statusYOffset = 0;

			int firstStringWidth = Gfx.hfont[0].getWidth(statusStr);
			int signStrLen = firstStringWidth;

			if(statusStr2 != null){
				int secondStringWidth = Gfx.hfont[0].getWidth(statusStr2);
				if(secondStringWidth > firstStringWidth) {
					signStrLen = secondStringWidth;
				}
			}

			// Adds 20% padding around the wider line: a 50-pixel text gives a 60-pixel sign.
			signStrLen = signStrLen * 6/5;
			
			// Vertical step between the two text lines, six pixels less than the font height.
			int signTextPos = Gfx.hfont[0].getHeight() - 6;

			int left = signX - (signStrLen >> 1);
			int right = signX + (signStrLen >> 1);
			// Shifts the sign and text horizontally by the amount the padded sign would spill past
			// the left or right canvas edge.
			if (left < 0) {
				statusXOffset = -left;
			}else if (right > App.canvas_width){
				statusXOffset = App.canvas_width - right;
			}
			
			// push the sign down when it would overlap the top of the screen
			int topImageHeight = Gfx.image[79].getHeight();
			// When the sign would overlap the top image, everything moves down by 4/3 of that
			// image's height.
			if (topImageHeight > signY-signTextPos-1){
				statusYOffset = topImageHeight * 4 / 3;
			}
			
			DrawStatusSign(g, signX - (signStrLen >> 1) + statusXOffset, signY - (Gfx.image[186].getHeight() >> 1) + statusYOffset, signStrLen);

			// Two words go on two lines at the centre; one word is centred vertically on the sign.
			if(statusStr2 != null)
			{
				Gfx.hfont[0].drawString(g, statusStr, signX + statusXOffset, signY - signTextPos - 1 + statusYOffset, Graphics.HCENTER, false);
				Gfx.hfont[0].drawString(g, statusStr2, signX + statusXOffset, signY - 1 + statusYOffset, Graphics.HCENTER, false);
			}else{
				Gfx.hfont[0].drawString(g, statusStr, (signX + statusXOffset), signY - (signTextPos>>1)-1+statusYOffset, Graphics.HCENTER, false);
			}
		}
	}

	/**
	 * Draws the cached chip count with a coloured, bordered box; skipped when dontDraw is set or
	 * the count is 0.
	 */
	public final void DrawChipsIndicator(Graphics g, int x, int y){
		if (dontDraw) return;

		if(displayChips==0){
			return;
		}

		int textX = x;
		int fh=Gfx.hfont[6].getHeight();
		// The box is the text width plus a quarter of the font height, never narrower than the
		// height: text 20 and height 12 give 23.
		int fw=displayChipsLen+fh/4;
		if(fw < fh){
			fw=fh;
		}
		// Centres the box on the text, which draws at the original x: x 100, text 20 and box 23
		// put the box at 99 to 122 around text at 100 to 120.
		x=(x-(fw>>1))+(displayChipsLen>>1);


		// Any other betColor leaves the colour last set on g.
		switch(betColor){
			case 215:
				g.setColor(0xd8d0e2); // light purple
				break;
			case 250:
				g.setColor(0x8dfb8d); // light green
				break;
			case 285:
				g.setColor(0xfa9b9b); // light red
				break;
		}
		g.fillRect(x,y,fw,fh);

		g.setColor(0x000000);
		// The black border is one pixel outside the filled box on each side.
		g.fillRect(x,y-1,fw,1);
		g.fillRect(x,y+fh,fw,1);
		g.fillRect(x-1,y,1,fh);
		g.fillRect(x+fw,y,1,fh);

		g.setColor(0x808080);
		// Grey pixels on the box's four inner corners.
		g.fillRect(x,y,1,1);
		g.fillRect(x+fw-1,y,1,1);
		g.fillRect(x,y+fh-1,1,1);
		g.fillRect(x+fw-1,y+fh-1,1,1);

		Gfx.hfont[6].drawString(g,displayChipsStr,textX,y,0,false);


	}
	public final void DrawDealer(){

	}
	/**
	 * Caches the glyph bytes and pixel width so DrawChipsIndicator does no conversion per frame.
	 */
	public final void SetDisplayChips(int n){
		displayChips=n;
		String str = ""+n;
		displayChipsStr = Gfx.hfont[6].getFromString(str);
		displayChipsLen = Gfx.hfont[6].getWidth(displayChipsStr);
	}
	/**
	 * Like the other Do methods, ignored unless the player is idle; unlike DoCheck it leaves
	 * doneAction as it is.
	 */
	public final void DoBet(){
		if (playerAnimState == PLAYERANIMSTATE_IDLE)	{
			playerAnimState = PLAYERANIMSTATE_BETTING;
			StartAnimation(anim_Betting);
		}
	}
	public final void DoCheck() {
		if (playerAnimState == PLAYERANIMSTATE_IDLE) {
			doneAction = false;
			playerAnimState = PLAYERANIMSTATE_CHECKING;
			StartAnimation(anim_Checking);
		}
	}
	public final void DoFold(){
		if (playerAnimState == PLAYERANIMSTATE_IDLE) {
			playerAnimState = PLAYERANIMSTATE_FOLDING;
			StartAnimation(anim_Folding);
		}
	}
	/**
	 * A press starts the looping tapping animation, which never reaches a done command; the
	 * release returns to idle only if the player is still in the thinking state.
	 */
	public final void DoTap(boolean isDown){
		if(isDown){
			if (playerAnimState == PLAYERANIMSTATE_IDLE) {
				doneAction = false;
				playerAnimState = PLAYERANIMSTATE_THINKING;
				StartAnimation(anim_Tapping);
			}
		}else{
			if(playerAnimState == PLAYERANIMSTATE_THINKING) {
				ResetToIdle();
			}
		}
	}
	public final void DoDealerMove(){

	}
	/**
	 * No idle check: it restarts the arm animation even mid-action and leaves playerAnimState
	 * unchanged.
	 */
	public final void DoMoveButton()
	{
		doneAction = false;
		StartAnimation(anim_MoveButton);
	}
	/**
	 * Starts no animation; it only moves the dealing flags. With fullAction the first call sets
	 * dealEnd at once, and later calls merely clear doneAction.
	 */
	public final void DealCard()
	{
		if(!isDealing && fullAction)
		{
			doneAction = false;
			dealEnd = true;
			isDealing = true;
			playerAnimState = PLAYERANIMSTATE_DEALING;
		}else if(dealEnd){
			doneAction = false;
		}else if(!isDealing){
			isDealing = true;
			doneAction = false;
			playerAnimState = PLAYERANIMSTATE_DEALING;
		}else if(isDealing && doneAction && !dealEnd){
			doneAction = false;
		}
	}
	public int[] highCardArray = new int[7];
	public int bestHandCardCount;
	public int highCardCount;
	public int bestHandCardsColor[] = new int[7];
	public int bestHandCardsValue[] = new int[7];
	public int[][] handResults = new int[10][];
	public final void DoShowCards(){
		if (playerAnimState == PLAYERANIMSTATE_IDLE) {
			doneAction = false;
			playerAnimState = PLAYERANIMSTATE_SHOWDOWN;
			StartAnimation(anim_ShowCards);
		}
	}
	public final void DoPlayerWin(){
		if (playerAnimState == PLAYERANIMSTATE_IDLE) {
			doneAction = false;
			playerAnimState = PLAYERANIMSTATE_PLAYER_WIN;
			StartAnimation(anim_PlayerWin);
		}
	}

	/**
	 * Recomputes the same six scaled positions as Initialize, which also undoes any pot movement
	 * written into player_chipsX and player_chipsY.
	 */
	public final void ResetLevel(){
		int at = playerSeat<<3; // 8*seat

		player_cardsX = PokerPlayer.tablePositions[at++]*Table.tableW/Table.refW;
		player_cardsY = PokerPlayer.tablePositions[at++]*Table.tableH/Table.refH;
		player_buttonX = PokerPlayer.tablePositions[at++]*Table.tableW/Table.refW;
		player_buttonY = PokerPlayer.tablePositions[at++]*Table.tableH/Table.refH;
		player_chipsX = PokerPlayer.tablePositions[at++]*Table.tableW/Table.refW;
		player_chipsY = PokerPlayer.tablePositions[at++]*Table.tableH/Table.refH;
		dontDraw=false;
	}

	/**
	 * Stops the animation and sets the arms to the idle indices 7 and 0 without touching
	 * doneAction.
	 */
	public final void ResetToIdle(){
		playerAnimState = PLAYERANIMSTATE_IDLE;
		playerAnimating = false;
		leftHand = 7;
		rightHand = 0;
	}

	public boolean needsSplit;
	public final void HideStatusSign()
	{
		showStatus = false;
	}
	private byte [] statusStr2;
	/**
	 * Text comes from dictionary entry strIndex + 346; the timer restarts, so the sign shows for
	 * the full period again.
	 */
	public final void ShowStatusSign(int strIndex)
	{
		showStatus = true;
		statusCount = 0;
		String str = App.dictionary(strIndex+346);

		// Splits only at the first space and only when it is not at the start: "A B C" gives "A"
		// and "B C", while a leading space keeps one line.
		int space = str.indexOf(32);
		if (space > 0)
		{
			statusStr = Gfx.hfont[0].getFromString(str.substring(0, space));
			statusStr2 = Gfx.hfont[0].getFromString(str.substring(space+1));
		}
		else
		{
			statusStr = Gfx.hfont[0].getFromString(str);
			statusStr2 = null;
		}
	}
	/**
	 * Stretches image 186 to len pixels by drawing it several times under clip rectangles: the
	 * left third of the image forms the left end and its right part forms the right end and the
	 * filler.
	 */
	public final void DrawStatusSign(Graphics g, int x, int y, int len)
	{
		int l = Gfx.image[186].getWidth() / 3;
		int h = Gfx.image[186].getHeight();

		// When len fits inside the image, only the two clipped halves are drawn.
		if (len > Gfx.image[186].getWidth())
		{
			// paint left end
			g.setClip(x, y, l, h);
			Gfx.image[186].draw(g, x, y, 0);
			// paint right end

			g.setClip(x + l, y, len - l, h);
			Gfx.image[186].draw(g, x + len, y, 8);
			// paint filling

			int startPos = x + l;
			// Filling runs from right to left: with x 0, l 10 and len 50, the passes clip 10 to 30
			// and then 10 to 20, and stop when endPos reaches 10.
			for (int endPos = x + len - (l << 1); startPos < endPos; endPos -= l)
			{
				g.setClip(startPos, y, endPos - startPos, h);
				Gfx.image[186].draw(g, endPos + l, y, 8);
			}
		}
		else
		{
			// paint left end
			g.setClip(x, y, len >> 1, h);
			// The halves split len as len >> 1 and the rest, so len 25 gives 12 and 13.
			Gfx.image[186].draw(g, x, y, 0);
			// paint right end

			g.setClip(x + (len >> 1), y, len - (len >> 1), h);
			Gfx.image[186].draw(g, x + len, y, 8);
		}

		// Restores the full-canvas clip so later drawing is not cut to the sign.
		g.setClip(0, 0, App.canvas_width, App.canvas_height);
	}

	/**
	 * Writes the animated chip position straight into player_chipsX and player_chipsY;
	 * transitionValue runs from 0 at the origin to 256 at the destination.
	 */
	public final void setPotPosition(int transitionValue, boolean potToPlayer)
	{
		int potOriginX, potOriginY;
		int potDestX, potDestY;

		int tableCenterX, tableCenterY;

		tableCenterX = Table.tableW >> 1;
		tableCenterY = Table.tableH / 3;

		if (potToPlayer)
		{
			potOriginX = tableCenterX;
			potOriginY = tableCenterY;
			potDestX = getPosition(playerSeat,6);
			potDestY = getPosition(playerSeat,7);
		}
		else
		{
			potOriginX = getPosition(playerSeat,4);
			potOriginY = getPosition(playerSeat,5);
			potDestX = tableCenterX;
			potDestY = tableCenterY;
		}

		// Fixed-point interpolation with >> 8 dividing by 256: origin 100, destination 200 and
		// transitionValue 64 give (100*64 >> 8) + 100 = 125.
		player_chipsX =  (((potDestX - potOriginX) * transitionValue) >> 8) + potOriginX;
		player_chipsY =  (((potDestY - potOriginY) * transitionValue) >> 8) + potOriginY;
	}
}
