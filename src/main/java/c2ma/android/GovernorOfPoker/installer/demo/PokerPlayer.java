/*
 * Holds one seat's poker player: betting and hand state, screen positions scaled from the shared
 * table layout, scripted arm animations and a timed status sign. Initialize must run first: it
 * fixes the seat, rotation, arm anchor points and the result arrays, which Draw and the other
 * methods then read. The Do* methods start short command scripts only when the player is idle.
 * Update, called each frame, steps those scripts through UpdateHands and expires the status sign
 * after 4000 time units. Draw shows the arms, hat and sign only for the active player, while
 * DrawChipsIndicator and setPotPosition handle the chip display.
 */
package c2ma.android.GovernorOfPoker.installer.demo;

import javax.microedition.lcdui.Graphics;

public class PokerPlayer extends Globals{
    /* ANIMATION COMMANDS */
    private static final int   ANIM_DONE    = 0;
    private static final int   ANIM_LOOP    = 1;
    private static final int   ANIM_TRIGGER = 2;
    /**
     * Script values are read by range in UpdateHands: 400 and up play a sound, 300 and up set the
     * right-hand frame, 200 and up set the left-hand frame and go on in the same tick, 100 and up
     * set the left-hand frame and end the tick, 2 raises the trigger, 1 loops and 0 ends.
     */
    private static final int   ANIM_LEFT    = 100;
    private static final int   ANIM_LEFT_X  = 200;
    private static final int   ANIM_RIGHT   = 300;
    private static final int   ANIM_SFX     = 400;

    private static final int   STATUS_ANIM_IDLE    = 100;
    private static final int   STATUS_ANIM_IN      = 101;
    private static final int   STATUS_ANIM_WAITING = 102;
    private static final int   STATUS_ANIM_OUT     = 103;

    /* STATES */
    public static final int    PLAYERANIMSTATE_IDLE         = 0;
    public static final int    PLAYERANIMSTATE_DEALING      = 1;
    public static final int    PLAYERANIMSTATE_THINKING     = 2;
    public static final int    PLAYERANIMSTATE_BETTING      = 3;
    public static final int    PLAYERANIMSTATE_CHECKING     = 4;
    public static final int    PLAYERANIMSTATE_FOLDING      = 5;
    public static final int    PLAYERANIMSTATE_DEALER_MOVE  = 6;
    public static final int    PLAYERANIMSTATE_SHOWDOWN     = 7;
    public static final int    PLAYERANIMSTATE_PLAYER_WIN   = 8;
    /**
     * Direction constants 0 to 2 are not read in this class; PLAYER_MOVE_DEFAULT (3) is only the
     * starting direction in Initialize, and seat 3 keeps it.
     */
    public static final int    PLAYER_MOVE_FRONT   = 0;
    public static final int    PLAYER_MOVE_LEFT    = 1;
    public static final int    PLAYER_MOVE_RIGHT   = 2;
    public static final int    PLAYER_MOVE_DEFAULT = 3;

    /** Whether the player's current action has finished */
    public boolean    doneAction;
    public boolean    cardFaceUp;
    /** Whether this player is the active player */
    public boolean    isActivePlayer = false;
    public boolean    fullAction;
    /** Whether a deal to this player is in progress */
    public boolean isDealing;
    public boolean dealEnd;
    public boolean    returnBackMovement;
    public boolean    returnBackRotation;
    public boolean    matchInHand;
    /** Whether the player's hands are drawn */
    public boolean    drawHands;
    public boolean    dontDraw;
    public boolean    hasBetChips;
    public int roundBetChips;

    /** Current PLAYERANIMSTATE_* animation state */
    public int playerAnimState;
    public int inTable;

    public int    playerRoundRole;
    public int    playerRank;
    public int    playerSex;
    public int    playerName;
    public int playerRoundState;
    public int    playerStyleID;
    public int playerSeat;
    public int playerChips;
    public boolean playerCreated;
    public int irritationLevel;
    public int lastBetAmount;
    public int    timesRaised;
    public int    amountToCall;
    public int    amountToRaise;
    public int    amountToWin;
    public int    amountWonInRound;
    public int totalAmountWonInRound;
    public int    bestHandCardCount;
    public int highCardCount;
    public int    bestHand;
    public boolean isActionPending;
    public boolean isBluffing;
    /**
     * Initialize fills each of the 10 slots with a new two-int array, so any code reading this
     * before Initialize sees null entries.
     */
    public int[][] handResults = new int[10][];
    public int[] highCardArray = new int[7];
    public int[] bestHandCardsColor = new int[7];
    public int[] bestHandCardsValue = new int[7];
    /** The color of each of the 2 hand cards */
    public int[] cardColor = new int[2];
    /** The value of each of the 2 hand cards */
    public int[] cardValue = new int[2];
    /** Whether the player cards should be drawn **/
    public boolean[] cardVisible = new boolean[2];
    /** Whether the player's chips should be drawn **/
    public boolean[] playerChipsVisible = new boolean[8];
    /** Whether the house has a chip on the player **/
    public boolean[] housesBetArray = new boolean[15];
    public int houseTotalAmount;
    public int betColor;
    public int ownHouseBetAmount;

    public int player_buttonX;
    public int player_buttonY;
    /**
     * X position of the player cards
     **/
    public int player_cardsX;
    /**
     * Y position of the player cards
     **/
    public int player_cardsY;
    /**
     * chip X position
     **/
    public int player_chipsX;
    /**
     * chip Y position
     **/
    public int player_chipsY;

    public int player_locationX;
    public int player_locationY;
    public int rotationFlag;
    public int rotationFlagHat;
    public int displayChips;

    public boolean needsSplit;
    public boolean notEnoughChips;
    public boolean showCards;
    public boolean animTrigger;
    public int handAnimState;
    /** Rotation flag per seat */
    private int[] seatRotationFlag = new int[]{
            4096, 4096, 4096,
            6144,
            0, 0, 0, 2048};
    /** Rotation flag per seat for the hat */
    private int[] seatRotationFlagHat = seatRotationFlag;
    /** Arm direction offsets, scaled by the arm image width */
    private int[] directionX_QVGA = new int[]{14,0,-14,-20,-14,0,14,20};
    /** Arm direction offsets, scaled by the arm image width */
    private int[] directionY_QVGA = new int[]{14,20,14,0,-14,-20,-14,0};
    private int[] directionX_WVGA = new int[]{14,-10,-14,-20,-14,0,14,20};
    private int[] directionY_WVGA = new int[]{14,10,14,0,-14,-20,-14,0};
    /**
     * Only the first four entries are read, as corner corrections in Initialize, after the same
     * width/70 scaling as the direction tables.
     */
    private int[] handOffsets_QVGA = new int[]{46,75,31,72,24,76,16,71};
    private int[] handOffsets_WVGA = new int[]{77,146,54,140,52,164,25,144};
    /**
     * Time in App.time_taken units since ShowStatusSign; Update hides the sign once this reaches
     * 4000.
     */
    private int statusCount;
    /**
     * First line of the status text, in the form hfont[0] draws; statusStr2 holds the second line,
     * or null when the text has no inner space.
     */
    private byte[] statusStr;
    private byte[] statusStr2;
    private boolean showStatus;
    /**
     * Arm anchor points, fixed once in Initialize from the seat direction and rotation; Draw adds
     * its x, y offset to them.
     */
    private int leftHandX;
    private int leftHandY;
    private int rightHandX;
    private int rightHandY;
    /**
     * Combined frame codes: Draw uses code / 7 as the offset from the arm's base image and code %
     * 7 as the frame, so 7 means image base+1, frame 0.
     */
    private int leftHand;
    private int rightHand;
    private int imgLeftArm;
    private int imgRightArm;
    /**
     * Betting moves only the left hand (codes 100 to 106), ending the tick at each frame, raises
     * the trigger after the third frame and plays sound 15 before finishing.
     */
    private short[] anim_Betting = new short[]
    { 100 ,
            101 ,
            102 ,
            ANIM_TRIGGER ,
            103 ,
            104 ,
            105 ,
            106 ,
            ANIM_SFX + 15 ,
            ANIM_DONE };
    private short[] anim_Checking = new short[]
    { ANIM_RIGHT + 1 ,
            ANIM_RIGHT + 2 ,
            ANIM_SFX + 17 ,
            ANIM_RIGHT + 3 ,
            ANIM_RIGHT + 4 ,
            ANIM_RIGHT + 5 ,
            ANIM_RIGHT + 6 ,
            ANIM_DONE };
    private short[] anim_Folding = new short[]
    { ANIM_RIGHT + 7 ,
            ANIM_RIGHT + 8 ,
            ANIM_RIGHT + 9 ,
            ANIM_RIGHT + 10 ,
            ANIM_RIGHT + 11 ,
            ANIM_RIGHT + 12 ,
            ANIM_RIGHT + 13 ,
            ANIM_SFX + 14 ,
            ANIM_DONE };
    /**
     * Tapping ends with 1 (ANIM_LOOP), so it restarts forever; it stops only through DoTap(false)
     * or another ResetToIdle.
     */
    private short[] anim_Tapping = new short[]
    { 100 + 14 ,
            100 + 15 ,
            100 + 16 ,
            100 + 17 ,
            100 + 18 ,
            100 + 19 ,
            100 + 20 ,
            1 };

    /**
     * Each left frame (200 range) is paired with the right frame after it, so both hands change in
     * the same 150-unit tick.
     */
    private short[] anim_ShowCards = new short[]
    { ANIM_LEFT_X + 7 ,
            ANIM_RIGHT + 14 ,
            ANIM_LEFT_X + 8 ,
            ANIM_RIGHT + 15 ,
            ANIM_LEFT_X + 9 ,
            ANIM_RIGHT + 16 ,
            ANIM_LEFT_X + 10 ,
            ANIM_RIGHT + 17 ,
            ANIM_LEFT_X + 11 ,
            ANIM_RIGHT + 18 ,
            ANIM_LEFT_X + 12 ,
            ANIM_RIGHT + 19 ,
            ANIM_LEFT_X + 13 ,
            ANIM_RIGHT + 20 ,
            ANIM_DONE };
    private short[] anim_PlayerWin         = new short[]
    { ANIM_LEFT_X + 21 , ANIM_RIGHT + 21 , ANIM_LEFT_X + 22 , ANIM_RIGHT + 22 , ANIM_LEFT_X + 23 ,
            ANIM_RIGHT + 23 , ANIM_LEFT_X + 24 , ANIM_RIGHT + 24 , ANIM_LEFT_X + 25 , ANIM_RIGHT + 25 ,
            ANIM_LEFT_X + 26 , ANIM_RIGHT + 26 , ANIM_LEFT_X + 27 , ANIM_RIGHT + 27 , ANIM_DONE };
    /**
     * Moving the button raises the trigger after two frames; DoMoveButton does not change
     * playerAnimState, so the IDLE guards in the other Do* methods do not block while this runs.
     */
    private short[] anim_MoveButton        = new short[]
    { ANIM_LEFT + 28 , ANIM_LEFT + 29 , ANIM_TRIGGER , ANIM_LEFT + 30 , ANIM_LEFT + 31 , ANIM_LEFT
            + 32 , ANIM_LEFT + 33 , ANIM_LEFT + 34 , ANIM_DONE };

    /**
     * animCount collects time between script steps; animPtr is the index of the next command in
     * animData.
     */
    private int    animCount, animPtr;
    public    boolean playerAnimating;
    public int infoStatus;
    private int waitCount;
    private short[] animData;
    private boolean isMoving,isRotating;
    private int moveDelay;
    public int randomRotationDirection;
    public int randomMovementDirection;
    public boolean isHouseBet;
    public boolean isBusted;

    /**
     * Stores the seat and body position, then reads this seat's block of eight entries in
     * tablePositions and scales each coordinate from the reference table size to the current one;
     * for example, with a reference width of 240 and a table width of 480, an entry of 100 becomes
     * 200. Unless bInfLessGraphics is set, it then finds the arm anchor points from the seat's
     * facing. It ends by resetting the animation to idle, clearing movement and allocating the
     * hand-result pairs.
     */
    public final void
    Initialize( int seat , int x , int y )
    {
        // set seat rotation flag
        playerSeat         = seat;
        player_locationX = x;
        player_locationY   = y;

        rotationFlag = seatRotationFlag[ playerSeat ];
        rotationFlagHat = seatRotationFlagHat[ playerSeat ];
        {
            // Each seat owns eight consecutive entries, so seat 2 starts at index 16; only the
            // first six are read here.
            int pos = playerSeat << 3;
            player_cardsX = tablePositions[ pos++ ] * Table.tableW / Table.refW;
            player_cardsY = tablePositions[ pos++ ] * Table.tableH / Table.refH;

            player_buttonX = tablePositions[ pos++ ] * Table.tableW / Table.refW;
            player_buttonY = tablePositions[ pos++ ] * Table.tableH / Table.refH;

            player_chipsX = tablePositions[ pos++ ] * Table.tableW / Table.refW;
            player_chipsY = tablePositions[ pos++ ] * Table.tableH / Table.refH;
        }

        // The arm anchors are only needed when arms are drawn; with reduced graphics they keep
        // their previous values.
        if( !BoxALMidlet.bInfLessGraphics )
        {
            // Facing is an index into the eight-way direction tables: seats 0 to 2 face 1, seats 4
            // to 6 face 5, seat 7 faces 7, and seat 3 keeps 3.
            int direction = PLAYER_MOVE_DEFAULT;

            switch( playerSeat )
            {
                case 0:
                case 1:
                case 2:
                    direction = 1;
                    break;

                case 4:
                case 5:
                case 6:
                    direction = 5;
                    break;

                case 7:
                    direction = 7;
                    break;
            }

            // The hands sit two steps either side of the facing, wrapping with & 7: facing 1 gives
            // left index 7 and right index 3, which are offsets (20, 0) and (-20, 0) before
            // scaling.
            int leftArrayIndex  = (direction - 2) & 7;
            int rightArrayIndex = (direction + 2) & 7;

            // Base image indices for the arms; Draw adds leftHand / 7 or rightHand / 7 to reach
            // the wanted strip.
            imgLeftArm      = 163;
            imgRightArm     = 168;

            int[] directionX = new int[8];
            int[] directionY = new int[8];
            int[] handOffsets = new int[8];
            for( int i = 0 ; i < 8 ; i++ )
            {

                // The tables are scaled by arm image width over 70, so a 70-pixel arm keeps them
                // unchanged and a 35-pixel arm halves them, using integer division.
                directionX[i] = (directionX_QVGA[i] * Gfx.image[imgLeftArm].getElementWidth()) / 70;
                directionY[i] = (directionY_QVGA[i] * Gfx.image[imgLeftArm].getElementWidth()) / 70;
                handOffsets[i] = (handOffsets_QVGA[i] * Gfx.image[imgLeftArm].getElementWidth()) / 70;

            }



            // The anchors start at the body position plus the scaled offset for each hand's
            // direction.
            leftHandX  = player_locationX + directionX[ leftArrayIndex ];
            leftHandY  = player_locationY + directionY[ leftArrayIndex ];
            rightHandX = player_locationX + directionX[ rightArrayIndex ];
            rightHandY = player_locationY + directionY[ rightArrayIndex ];

            // correct go round the corners!
            int w = Gfx.image[imgLeftArm].getElementWidth();

            int h = Gfx.image[imgLeftArm].getElementHeight();

            // The corner corrections depend on rotation: 0 subtracts the offsets, 0x0800 and
            // 0x1800 swap the x and y roles and use the height or width, and 0x1000 measures from
            // the far corner. Any other flag keeps the uncorrected anchors.
            switch( rotationFlag )
            {
                case 0:
                    leftHandX  += -handOffsets[ 0 ];
                    leftHandY  += -handOffsets[ 1 ];
                    rightHandX += -handOffsets[ 2 ];
                    rightHandY += -handOffsets[ 3 ];
                    break;

                case 0x0800:
                    leftHandX  += -h + handOffsets[ 1 ];
                    leftHandY  += -handOffsets[ 0 ];
                    rightHandX += -h + handOffsets[ 3 ];
                    rightHandY += -handOffsets[ 2 ];
                    break;

                case 0x1000:
                    leftHandX  += -w + handOffsets[ 0 ];
                    leftHandY  += -h + handOffsets[ 1 ];
                    rightHandX += -w + handOffsets[ 2 ];
                    rightHandY += -h + handOffsets[ 3 ];
                    break;

                case 0x1800:
                    leftHandX  += -handOffsets[ 1 ];
                    leftHandY  += -w + handOffsets[ 0 ];
                    rightHandX += -handOffsets[ 3 ];
                    rightHandY += -w + handOffsets[ 2 ];
                    break;

                default:
                    break;
            }
        }

        // Sets the rest frames before any drawing, since Draw reads leftHand and rightHand
        // straight away.
        ResetToIdle();
        isMoving = false;
        moveDelay = 0;


        // Gives every result slot its own two-element array, replacing any from an earlier
        // Initialize call.
        for( int i = 0 ; i < 10 ; ++i ) handResults[ i ] = new int[2];

    }

    /**
     * Ends any script at once without setting doneAction; the hands go back to rest codes 7 (left
     * strip 1, frame 0) and 0 (right strip 0, frame 0).
     */
    public final void
    ResetToIdle()
    {
        playerAnimState = PLAYERANIMSTATE_IDLE;
        playerAnimating  = false;
        leftHand         = 7;
        rightHand        = 0;
    }

    /**
     * Only sets flags and state; no script starts here. On the first call with fullAction set, it
     * marks dealing and dealEnd together. Once dealEnd is set, later calls only clear doneAction.
     * Without fullAction, it starts dealing when not yet dealing, or clears doneAction when a deal
     * has already reported done.
     */
    public final void
    DealCard()
    {
        if( !isDealing && fullAction )
        {
            doneAction      = false;
            dealEnd         = true;
            isDealing       = true;
            playerAnimState = PLAYERANIMSTATE_DEALING;
        }
        else if( dealEnd )
        {
            doneAction = false;
        }
        else if( !isDealing )
        {
            isDealing       = true;
            doneAction      = false;
            playerAnimState = PLAYERANIMSTATE_DEALING;
        }
        else if( isDealing && doneAction && !dealEnd )
        {
            doneAction = false;
        }
    }

    /**
     * Ignored unless idle; the betting script sets doneAction when it finishes, but this method
     * does not clear it first, unlike DoCheck.
     */
    public final void
    DoBet()
    {
        if( playerAnimState != PLAYERANIMSTATE_IDLE )
        {
            // can't bet if busy
            return;
        }

        {
            playerAnimState = PLAYERANIMSTATE_BETTING;
            StartAnimation( anim_Betting );
        }
    }

    public final void
    DoDealerMove()
    {
    }

    /**
     * Draws only when isActivePlayer is set. With full graphics, each arm frame comes from its
     * combined hand code; if that draw throws, the code tries frame 0 of the base arm image and
     * skips the arm if that fails too. The hat is drawn when its image is loaded, then the status
     * sign when shown. x and y are added as an offset to every stored position.
     */
    public final void
    Draw( Graphics g , int x , int y )
    {

        if(isActivePlayer)
        {
            if( !BoxALMidlet.bInfLessGraphics )
            {
                // Example: leftHand 23 draws image imgLeftArm+3, frame 2.
                int lx = leftHand / 7;
                int lf = leftHand % 7;
                int rx = rightHand / 7;
                int rf = rightHand % 7;
                try {
                    Gfx.image[imgLeftArm + lx].draw(g, leftHandX + x, leftHandY + y, lf, rotationFlag);
                } catch(Throwable e) {
                    try {
                        Gfx.image[imgLeftArm + 0].draw(g, leftHandX + x, leftHandY + y, 0, rotationFlag);
                    } catch(Throwable e1) {

                    }
                }
                try {
                    Gfx.image[imgRightArm + rx].draw(g, rightHandX + x, rightHandY + y, rf, rotationFlag);
                } catch(Throwable e) {
                    try {
                        Gfx.image[imgRightArm + 0].draw(g, rightHandX + x, rightHandY + y, 0, rotationFlag);
                    } catch(Throwable e1) {

                    }
                }
            }

            // The hat image index is playerStyleID, and it uses the hat rotation plus 3 as the
            // draw flag.
            if(Gfx.IsLoaded(playerStyleID))
                Gfx.image[playerStyleID].draw(g, player_locationX + x, player_locationY + y, this.rotationFlagHat + 3);
            if(showStatus == true ) {
                // The sign is centred halfway between the body and the cards, then its centre is
                // clamped so 15/32 of the sign image width stays on screen either side.
                int px = x + ((player_locationX + player_cardsX) >> 1);
                int py = y + ((player_locationY + player_cardsY) >> 1);
                int sw = Gfx.image[186].getWidth() * 15 /32;
                if(px < sw) {
                    px = sw;
                }
                if(px > App.canvas_width - sw) {
                    px = App.canvas_width - sw;
                }

                int w = Gfx.hfont[0].getWidth(statusStr);
                if ((statusStr2 != null) && (Gfx.hfont[0].getWidth(statusStr2) > w)) {
                    w = Gfx.hfont[0].getWidth(statusStr2);
                }
                w = w * 6 / 5;
                int h = Gfx.hfont[0].getHeight() - 6;
                int dw = 0;
                int dh = 0;
                // dw shifts the box back onto the canvas when the centred box would cross an edge;
                // for example, px 20 with w 60 gives dw 10.
                if (px - w/2 < 0) {
                    dw = -(px-w/2);
                } else if (px + w/2 > App.canvas_width) {
                    dw = App.canvas_width-(px + w/2);
                }
                // move the sign down when it would overlap the top image
                if (Gfx.image[79].getHeight() > py - h - 1) {
                    dh = Gfx.image[79].getHeight()*4/3;
                }

                // The box top is the sign image's half-height above py, and the text lines below
                // use the same dw and dh offsets so they stay inside the box.
                DrawStatusSign(g, px - w / 2 + dw, py - Gfx.image[186].getHeight() / 2 + dh, w);
                // Two lines are stacked with the first line ending at py; a single line is centred
                // on py using half the font height.
                if( statusStr2 != null) {
                    Gfx.hfont[0].drawString(g, statusStr, (px + dw), py - h - 1 + dh, 1, false);
                    Gfx.hfont[0].drawString(g, statusStr2, px + dw, py - 1 + dh, 1, false);
                }else {
                    Gfx.hfont[0].drawString(g, statusStr, px + dw, py - (h>>1) - 1 + dh, 1, false);
                }
            }
        }
    }

    public final void DrawDealer() {
    }

    /**
     * Builds a sign of any width from image 186 by clipping. The left third of the image covers
     * the left edge, and the right part is drawn against x + width. Wider signs fill the middle by
     * redrawing the image one third further left each pass inside a narrowing clip. Leaves the
     * clip set to the full canvas.
     */
    public final void
    DrawStatusSign( Graphics g , int x , int y  , int width)
    {

        int w = Gfx.image[186].getWidth();
        int h = Gfx.image[186].getHeight();
        // dw is the third of the image kept from the left end and the step used to fill the
        // middle.
        int dw = w / 3;
        // Example: image 90 wide (dw 30) and width 200: the middle passes draw at x+170, x+140,
        // x+110 and x+80, and the loop stops when nx2 reaches x+20.
        if (width > w) {
            g.setClip( x, y,dw, h);
            Gfx.image[186].draw(g, x, y,0);
            g.setClip( x + dw, y, width-dw, h);
            Gfx.image[186].draw(g, x+width, y, 8);
            int x2 = x + dw;
            int nx2 = x+width-dw*2;
            while(x2 < nx2) {
                g.setClip( x2, y, nx2-x2, h);
                Gfx.image[186].draw(g, nx2+dw, y,8);
                nx2 -= dw;
            }
        } else {
            // When the sign is no wider than the image, each half of the requested width shows the
            // matching end of the image.
            g.setClip( x, y, width/ 2, h);
            Gfx.image[186].draw(g, x, y, 0);
            g.setClip( x + width/ 2, y, width - width/ 2, h);
            Gfx.image[186].draw(g, x+width, y, 8);
        }
        // Resets the clip so later drawing is not confined to the last slice.
        g.setClip(0, 0, App.canvas_width, App.canvas_height);
    }

    /**
     * Ignored unless idle; clears doneAction so callers can wait for the checking script to set it
     * again.
     */
    public final void
    DoCheck()
    {
        if( playerAnimState != PLAYERANIMSTATE_IDLE )
        {
            // can't interrupt something else!
            return;
        }

        doneAction      = false;
        playerAnimState = PLAYERANIMSTATE_CHECKING;
        StartAnimation( anim_Checking );
    }

    public final void
    DoFold()
    {
        if( playerAnimState != PLAYERANIMSTATE_IDLE )
        {
            // can't interrupt something else!
            return;
        }

        {
            playerAnimState = PLAYERANIMSTATE_FOLDING;
            StartAnimation( anim_Folding );

        }
    }

    /**
     * Moves the dealer button to the side.
     */
    public final void
    DoMoveButton()
    {
        // Runs even while another script plays and replaces it, since StartAnimation drops the
        // current animData.
        doneAction = false;

        StartAnimation( anim_MoveButton );
    }

    /**
     * Makes the player animate into a win pose.
     */
    public final void
    DoPlayerWin()
    {
        if( playerAnimState != PLAYERANIMSTATE_IDLE )
        {
            // can't interrupt something else!
            return;
        }
        {
            doneAction      = false;
            playerAnimState = PLAYERANIMSTATE_PLAYER_WIN;
            StartAnimation( anim_PlayerWin );
        }
    }

    public final void
    DoShowCards()
    {
        if( playerAnimState != PLAYERANIMSTATE_IDLE )
        {
            // can't interrupt something else!
            return;
        }

        {
            doneAction      = false;
            playerAnimState = PLAYERANIMSTATE_SHOWDOWN;
            StartAnimation( anim_ShowCards );
        }
    }

    /**
     * true starts the looping tapping script only from idle; false stops it only while thinking,
     * so it does not cut off betting, folding or other states.
     */
    public final void
    DoTap( boolean yes )
    {
        if( yes )
        {
            if( playerAnimState != PLAYERANIMSTATE_IDLE )
            {
                // can't interrupt something else!
                return;
            }

            doneAction = false;

            playerAnimState = PLAYERANIMSTATE_THINKING;
            StartAnimation( anim_Tapping );
        }
        else if( playerAnimState == PLAYERANIMSTATE_THINKING )
        {
            ResetToIdle();
        }
    }

    public final void
    HideStatusSign()
    {
        showStatus = false;
    }

    public final void
    ResetLevel()
    {
        int i = playerSeat << 3;
        player_cardsX = tablePositions[ i++ ] * Table.tableW / Table.refW;
        player_cardsY = tablePositions[ i++ ] * Table.tableH / Table.refH;

        player_buttonX = tablePositions[ i++ ] * Table.tableW / Table.refW;
        player_buttonY = tablePositions[ i++ ] * Table.tableH / Table.refH;

        player_chipsX = tablePositions[ i++ ] * Table.tableW / Table.refW;
        player_chipsY = tablePositions[ i++ ] * Table.tableH / Table.refH;
        dontDraw = false;
    }

    public final void
    ResetDealer()
    {
        leftHand  = 7;
        rightHand = 0;
    }

    public final void
    SetDefaultPosition()
    {
    }

    /**
     * The text comes from dictionary entry 346 + state. It is split at the first space into two
     * lines; a leading space (index 0) or no space keeps a single line. Restarting clears the
     * timer, so the sign stays another 4000 units.
     */
    public final void
    ShowStatusSign( int state )
    {
        showStatus = true;
        statusCount = 0;

        String s = App.dictionary(346 + state);
        int n = s.indexOf(' ');
        if(n > 0) {
            statusStr = Gfx.hfont[0].getFromString(s.substring(0,n));
            statusStr2 = Gfx.hfont[0].getFromString(s.substring(n+1));
        } else {
            statusStr = Gfx.hfont[0].getFromString(s);
            statusStr2 = null;
        }
    }

    /**
     * Setting animCount to 999 passes the 150-unit wait, so the calling UpdateHands applies the
     * first frame in the same call instead of one tick later.
     */
    public final void StartAnimation(short[] s ){
        animData = s;
        animPtr = 0;
        animCount = 999;
        playerAnimating = true;
        animTrigger = false;
        UpdateHands();
    }
    public final void Dealloc()
    {

    }



    /**
     * Movement and rotation flags are cleared every frame; hands are always marked drawable, the
     * script advances, and the status timer adds this frame's time.
     */
    public final void Update()
    {
        isMoving = false;
        isRotating = false;
        if(playerCreated)
        {
        }
        drawHands = true;
        UpdateHands();
        if(showStatus) {
            statusCount += App.time_taken;
            if(statusCount >= 4000) {
                showStatus = false;
            }
        }
    }

    /**
     * Waits until at least 150 time units have built up, then runs commands until one ends the
     * tick: a right-hand frame, a 100-range left frame or ANIM_DONE. Sound, trigger, loop and
     * 200-range left commands do not end it, so several can run in one step. The leftover time is
     * dropped because animCount resets to 0.
     */
    public final void
    UpdateHands()
    {
        if( playerAnimating )
        {
            animCount += App.time_taken;
            if( animCount < 150 )
            {
                return;
            }
            animCount = 0;

            boolean finished = false;
            while( !finished )
            {
                int command = animData[ animPtr++ ];

                // Checks run from the highest range down, so each value matches only its own band;
                // a value from 300 to 399 never reaches the left-hand tests.
                if( command >= ANIM_SFX )
                {
                    command -= ANIM_SFX;
                    // play sfx 'command'!
                    Snd.PlaySFX( command );
                    continue;
                }

                // A right-hand frame ends the tick, which is why paired 200-range left frames come
                // just before it in the scripts.
                if( command >= ANIM_RIGHT )
                {
                    command -= ANIM_RIGHT;
                    rightHand = command;
                    finished  = true;
                    continue;
                }

                // A 200-range left frame continues, so it changes together with the right frame
                // that follows.
                if( command >= ANIM_LEFT_X )
                {
                    command -= ANIM_LEFT_X;
                    leftHand = command;
                    continue;
                }

                if( command >= ANIM_LEFT )
                {
                    command -= ANIM_LEFT;
                    leftHand = command;
                    finished = true;
                    continue;
                }

                if( command == ANIM_TRIGGER )
                {

                    animTrigger = true;
                    continue;
                }

                // Looping jumps back to the start and keeps reading, so a script made only of
                // non-ending commands would not leave this loop.
                if( command == ANIM_LOOP )
                {
                    animPtr = 0;
                    continue;
                }

                // command == ANIM_DONE

                ResetToIdle();
                // Set after ResetToIdle, so callers see the player idle with doneAction true; this
                // is the signal the Do* methods wait on.
                doneAction = true;
                finished = true;
            }
        }
    }

    /**
     * Skipped when dontDraw is set or the amount is 0. The box is the cached text width plus a
     * quarter of the font height, at least as wide as the font height, and centred on the text. A
     * 40-pixel string with a 12-pixel font gives a 43-pixel box starting 1 pixel left of x.
     */
    public final void DrawChipsIndicator(Graphics g, int x, int y) {
        if(dontDraw) return;
        if(displayChips == 0) return;

        int h = Gfx.hfont[6].getHeight();
        int w = displayChipsLen + h/4;
        if (w < h) w = h;
        int dx = x + (displayChipsLen >> 1) - (w >> 1);
        // Only these three betColor values pick a fill; any other leaves the colour already set on
        // g.
        switch(betColor) {
            case 215:
                g.setColor(216, 208, 226);
                break;
            case 250:
                g.setColor(141,251,141);
                break;
            case 285:
                g.setColor(250, 155, 155);
                break;
        }
        // The black 1-pixel border lies just outside the filled box, and the grey pixels then mark
        // the box's inner corners.
        g.fillRect(dx, y, w, h);
        g.setColor(0, 0, 0);
        g.fillRect(dx, y - 1, w, 1);
        g.fillRect(dx, y + h, w, 1);

        g.fillRect(dx - 1, y, 1, h);
        g.fillRect(dx + w, y, 1, h);

        g.setColor(128, 128, 128);
        g.fillRect(dx, y, 1, 1);
        g.fillRect(dx + w - 1, y, 1, 1);
        g.fillRect(dx, y + h - 1, 1, 1);
        g.fillRect(dx + w - 1, y + h - 1, 1, 1);


        Gfx.hfont[6].drawString(g, displayChipsStr, x, y, 0, false);

    }

    private byte[] displayChipsStr;
    private int displayChipsLen;
    /**
     * Caches the digits in hfont[6] form and their width, since DrawChipsIndicator uses both.
     */
    public final void SetDisplayChips(int amount) {
        displayChips = amount;
        String s = "" + displayChips;

        displayChipsStr = Gfx.hfont[6].getFromString(s);
        displayChipsLen  = Gfx.hfont[6].getWidth(displayChipsStr);
    }

    /**
     * Moves the chip position between this seat and the pot point, at half the table width and one
     * third of its height. When isTo is false it runs from the seat point in slots 4 and 5 to the
     * pot; when true it runs from the pot to slots 6 and 7.
     */
    public final void setPotPosition(int p, boolean isTo) {
		int pST_x = Table.tableW >> 1;
		int pST_y = Table.tableH/3;
		int p1_x = 0,p1_y = 0,p2_x = 0, p2_y = 0;
        if (!isTo) {
            p1_x = getPosition(playerSeat, 4);
            p1_y = getPosition(playerSeat, 5);
            p2_x = pST_x;
            p2_y = pST_y;
        } else {
            p2_x = getPosition(playerSeat, 6);
            p2_y = getPosition(playerSeat, 7);
            p1_x = pST_x;
            p1_y = pST_y;
        }
        // p is in 256ths: 0 gives the start point and 256 the end. For a start x of 100, an end x
        // of 200 and p 64, the result is 100 + (100 * 64 >> 8) = 125.
        player_chipsX = (((p2_x-p1_x)*p) >> 8)+p1_x;
        player_chipsY = (((p2_y-p1_y)*p) >> 8)+p1_y;
    }

}
