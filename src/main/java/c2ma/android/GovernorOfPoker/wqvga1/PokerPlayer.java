/*
 * Models one seated poker player's presentation at the table: where its cards, dealer button and
 * chips sit, how its two arms animate, a timed status speech sign and a boxed chip counter.
 * Initialize must run first with a seat index. It derives positions from tablePositions and the
 * seat's rotation, then resets to idle. Most Do* methods start an arm animation only from idle by
 * handing an opcode array to StartAnimation. Update, called each frame, advances that animation
 * through UpdateHands and expires the status sign, and Draw renders the arms, style image and
 * sign. Callers read doneAction and animTrigger to follow an animation's progress.
 */
package c2ma.android.GovernorOfPoker.wqvga1;

import javax.microedition.lcdui.Graphics;

public class PokerPlayer extends Globals {
	public static final int PLAYERANIMSTATE_BETTING = 3;
	public static final int PLAYERANIMSTATE_CHECKING = 4;

	public static final int PLAYERANIMSTATE_DEALING = 1;

    public static final int PLAYERANIMSTATE_DEALER_MOVE = 6;
    public static final int PLAYERANIMSTATE_FOLDING = 5;
    public static final int PLAYERANIMSTATE_IDLE = 0;
    public static final int PLAYERANIMSTATE_PLAYER_WIN = 8;

    public static final int PLAYERANIMSTATE_SHOWDOWN = 7;
    public static final int PLAYERANIMSTATE_THINKING = 2;

    public static final int PLAYER_MOVE_DEFAULT = 3;
    public static final int PLAYER_MOVE_FRONT = 0;
    public static final int PLAYER_MOVE_LEFT = 1;
    public static final int PLAYER_MOVE_RIGHT = 2;

    /**
     * Animation opcodes read by UpdateHands: 1 restarts the array and 2 raises animTrigger. Every
     * other value below 100 ends the animation. Values 100-199 set the left-hand pose and end the
     * tick, while 200-299 set it without ending the tick. Values 300-399 set the right-hand pose
     * and end the tick, and 400 or more play sound effect value minus 400.
     */
    private static final int ANIM_DONE = 0;
    private static final int ANIM_LOOP = 1;
    private static final int ANIM_TRIGGER = 2;
    private static final int ANIM_LEFT = 100;
    private static final int ANIM_LEFT_X = 200;
    private static final int ANIM_RIGHT = 300;
    private static final int ANIM_SFX = 400;

    public int amountToWin;
    /**
     * Time gathered since the last animation step; UpdateHands steps once it reaches 150 and then
     * zeroes it.
     */
    private int animCount;
    /**
     * Opcode array of the running animation, with animPtr as the index of the next opcode to read.
     */
    private short animData[];
    private int animPtr;
    public boolean animTrigger;
    public int bestHand;
    public int bestHandCardCount;
    public int bestHandCardsColor[];
    public int bestHandCardsValue[];
    public int betColor;
    public int cardColor[];
    public boolean cardFaceUp;
    public int cardValue[];
    public boolean cardVisible[];
    public int displayChips;
    private int displayChipsLen;
    private byte displayChipsStr[];
    public boolean dontDraw;
    
    
    public boolean drawHands;
    private int directionX_QVGA[];
    private int directionY_QVGA[];
    private int directionX_WVGA[];
    private int directionY_WVGA[];
    private static final int STATUS_ANIM_IDLE = 100;
    private static final int STATUS_ANIM_IN = 101;
    private static final int STATUS_ANIM_WAITING = 102;
    private static final int STATUS_ANIM_OUT = 103;
    public int handAnimState;
    private int handOffsets_QVGA[];
    private int handOffsets_WVGA[];
    public int handResults[][];
    public boolean housesBetArray[];
    private int imgLeftArm;
    private int imgRightArm;
    public int inTable;
    public int infoStatus;
    public int lastBetAmount;
    /**
     * Combined arm pose: Draw uses value / 7 as the image offset from imgLeftArm and value % 7 as
     * the frame, so 7 means the next image at frame 0.
     */
    private int leftHand;
    private int leftHandX;
    private int leftHandY;
    public boolean matchInHand;
    private boolean isMoving;
    private boolean isRotating;
    private int moveDelay;
    public boolean playerAnimating;
    public int playerAnimState;
    public int playerChips;
    public boolean playerChipsVisible[];
    public boolean playerCreated;
    public int playerName;
    public int playerRank;
    public int playerRoundRole;
    public int randomMovementDirection;
    public int randomRotationDirection;
    public boolean returnBackMovement;
    public boolean returnBackRotation;
    public boolean fullAction;
    /**
     * Same encoding as leftHand, but counted from imgRightArm.
     */
    private int rightHand;
    private int rightHandX;
    private int rightHandY;
    public int rotationFlag;
    public int rotationFlagHat;
    public int roundBetChips;
    public int playerStyleID;
    /**
     * Per-seat draw transform, indexed by seats 0-7. Initialize also picks the arm-offset case
     * from it, and that switch handles only 0, 2048, 4096 and 6144.
     */
    private int seatRotationFlag[] = {
        4096, 4096, 4096, 6144, 0, 0, 0, 2048
    };
    /**
     * Refers to the same array, so the hat rotation always equals the body rotation for a seat.
     */
    private int seatRotationFlagHat[] = seatRotationFlag;
    public boolean showCards;
    private boolean showStatus;
    private int statusCount;
    private byte statusStr[];
    private byte statusStr2[];
    public int timesRaised;
    public boolean notEnoughChips;
    public boolean hasBetChips;
    public boolean needsSplit;
    public boolean isBusted;
    public boolean dealEnd;
    public boolean isDealing;
    public int highCardArray[];
    public int highCardCount;
    public boolean doneAction;
    public int houseTotalAmount;
    public int playerSex;
    public int player_cardsX;
    public int player_cardsY;
    public int player_buttonX;
    public int player_buttonY;
    public int player_chipsX;
    public int player_chipsY;
    public int player_locationX;
    public int player_locationY;
    public int playerSeat;
    private int waitCount;
    public int irritationLevel;
    public boolean isBluffing;
    public int ownHouseBetAmount;
    public boolean isHouseBet;
    public int amountToCall;
    public int amountToRaise;
    public boolean isActionPending;
    public int totalAmountWonInRound;
    public int amountWonInRound;
    /**
     * Trace: the left hand goes 0, 1, 2 on successive ticks. The fourth tick raises animTrigger
     * and sets 3 in the same step, then 4, 5, 6 follow. The next tick plays sound 15 and reaches
     * 0, which resets to idle with doneAction set.
     */
    private short anim_Betting[] = {
        100, 101, 102, 2, 103, 104, 105, 106, 415, 0
    };
    private short anim_Checking[] = {
        301, 302, 417, 303, 304, 305, 306, 0
    };
    private short anim_Folding[] = {
        307, 308, 309, 310, 311, 312, 313, 414, 0
    };
    /**
     * Ends in opcode 1, so it cycles until DoTap(false) or ResetToIdle stops it.
     */
    private short anim_Tapping[] = {
        114, 115, 116, 117, 118, 119, 120, 1
    };
    /**
     * Pairs a 200-range left opcode, which does not end the tick, with a 300-range right opcode,
     * so both arms change on every tick.
     */
    private short anim_ShowCards[] = {
        207, 314, 208, 315, 209, 316, 210, 317, 211, 318, 
        212, 319, 213, 320, 0
    };
    private short anim_PlayerWin[] = {
        221, 321, 222, 322, 223, 323, 224, 324, 225, 325, 
        226, 326, 227, 327, 0
    };
    private short anim_MoveButton[] = {
        128, 129, 2, 130, 131, 132, 133, 134, 0
    };
    public boolean isActivePlayer;
    public int playerRoundState;

    {
    	// Fixed-size buffers: two hole cards, eight chip flags, fifteen house-bet flags and ten
    	// hand-result rows that Initialize fills with two-int arrays.
    	cardColor = new int[2];
    	cardValue = new int[2];
    	cardVisible = new boolean[2];
    	playerChipsVisible = new boolean[8];
    	housesBetArray = new boolean[15];
    	handResults = new int[10][];

    	// Eight direction vectors, indexed 0-7, giving the offset from the player location to an
    	// arm position.
    	directionX_QVGA = (new int[] {
                14, 0, -14, -20, -14, 0, 14, 20
            });
        directionY_QVGA = (new int[] {
                14, 20, 14, 0, -14, -20, -14, 0
            });
        directionX_WVGA = (new int[] {
                14, -10, -14, -20, -14, 0, 14, 20
            });
        directionY_WVGA = (new int[] {
                14, 10, 14, 0, -14, -20, -14, 0
            });
        // Holds left-arm x/y in entries 0-1 and right-arm x/y in entries 2-3. Initialize applies
        // them per rotation case, swapping x and y for the 2048 and 6144 rotations.
        handOffsets_QVGA = (new int[] {
                46, 75, 31, 72, 24, 76, 16, 71
            });
        handOffsets_WVGA = (new int[] {
                77, 146, 54, 140, 52, 164, 25, 144
            });
        highCardArray = new int[7];

    	bestHandCardsColor = new int[7];
    	bestHandCardsValue = new int[7];

        isActivePlayer = false;
    }

    public final void Dealloc() {
    }

    /**
     * Flag machine for dealing. With fullAction set, the first call marks both isDealing and
     * dealEnd; without it, the first call marks only isDealing. Later calls just clear doneAction,
     * so every call leaves doneAction false. Dealing flags are never cleared here.
     */
    public final void DealCard() {
        if (!isDealing && fullAction) {
            doneAction = false;
            dealEnd = true;
            isDealing = true;
            playerAnimState = PLAYERANIMSTATE_DEALING;
        } else if (dealEnd) {
            doneAction = false;
        } else if (!isDealing) {
            isDealing = true;
            doneAction = false;
            playerAnimState = PLAYERANIMSTATE_DEALING;
        } else if (isDealing && doneAction && !dealEnd) {
            doneAction = false;
        }
    }

    /**
     * Ignored unless idle, so an animation already running is not replaced.
     */
    public final void DoBet() {
        if (playerAnimState == PLAYERANIMSTATE_IDLE) {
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

    public final void DoDealerMove() {
    }

    public final void DoFold() {
        if (playerAnimState == PLAYERANIMSTATE_IDLE) {
            playerAnimState = PLAYERANIMSTATE_FOLDING;
            StartAnimation(anim_Folding);
        }
    }

    /**
     * Runs whatever playerAnimState is and leaves that state unchanged, so it can replace any
     * animation that is playing.
     */
    public final void DoMoveButton() {
        doneAction = false;
        StartAnimation(anim_MoveButton);
    }

    public final void DoPlayerWin() {
        if (playerAnimState == PLAYERANIMSTATE_IDLE) {
            doneAction = false;
            playerAnimState = PLAYERANIMSTATE_PLAYER_WIN;
            StartAnimation(anim_PlayerWin);
        }
    }

    public final void DoShowCards() {
        if (playerAnimState == PLAYERANIMSTATE_IDLE) {
            doneAction = false;
            playerAnimState = PLAYERANIMSTATE_SHOWDOWN;
            StartAnimation(anim_ShowCards);
        }
    }

    /**
     * start=true begins the looping tap only from idle. start=false stops the tap only while the
     * thinking state is current, leaving other animations alone.
     */
    public final void DoTap(boolean start) {
        if (start) {
            if (playerAnimState == PLAYERANIMSTATE_IDLE) {
                doneAction = false;
                playerAnimState = PLAYERANIMSTATE_THINKING;
                StartAnimation(anim_Tapping);
            }
        } else if (playerAnimState == PLAYERANIMSTATE_THINKING) {
            ResetToIdle();
        }
    }

    /**
     * Must run before Update or Draw. It fixes the seat-dependent positions and arm placement,
     * then allocates the hand-result rows. playerSeat must be 0-7 to index seatRotationFlag.
     */
    public final void Initialize(int playerSeat, int playerX, int playerY) {
        this.playerSeat = playerSeat;

        player_locationX = playerX;
        player_locationY = playerY;

        rotationFlag = seatRotationFlag[playerSeat];
        rotationFlagHat = seatRotationFlagHat[playerSeat];

        // tablePositions holds eight values per seat, and the first six (cards, button and chips
        // x/y) are scaled from the reference size to the current table. For example, a stored x of
        // 100 with tableW 480 and refW 240 gives 200, since the multiply comes before the divide.
        int pos = playerSeat << 3;
        player_cardsX = tablePositions[pos++] * Table.tableW / Table.refW;
        player_cardsY = tablePositions[pos++] * Table.tableH / Table.refH;

        player_buttonX = tablePositions[pos++] * Table.tableW / Table.refW;
        player_buttonY = tablePositions[pos++] * Table.tableH / Table.refH;

        player_chipsX = tablePositions[pos++] * Table.tableW / Table.refW;
        player_chipsY = tablePositions[pos++] * Table.tableH / Table.refH;

        // Arm positions are not computed when bInfLessGraphics is set; Draw skips the arms in the
        // same case.
        if (!BoxALMidlet.bInfLessGraphics) {
            int leftHandId;
            // Maps seat groups to a facing direction index: seats 0-2 use 1, 4-6 use 5, 7 uses 7,
            // and seat 3 or any other value uses 3.
            switch (playerSeat) {
                case 0:
                case 1:
                case 2:
                    leftHandId = 1;
                    break;

                case 4:
                case 5:
                case 6:
                    leftHandId = 5;
                    break;

                case 7:
                    leftHandId = 7;
                    break;

                case 3:
                default:
                    leftHandId = 3;
                    break;

            }

            // arms sit two direction steps either side of the seat's facing
            int leftDirection = leftHandId - 2 & 7;
            // Masking with 7 wraps the index, so facing 1 gives left direction 7 and right
            // direction 3.
            int rightDirection = leftHandId + 2 & 7;

            imgLeftArm = 163;
            imgRightArm = 168;

            int dirX[] = directionX_QVGA;
            int dirY[] = directionY_QVGA;
            int posOffsets[] = handOffsets_QVGA;

            leftHandX = player_locationX + dirX[leftDirection];
            leftHandY = player_locationY + dirY[leftDirection];
            rightHandX = player_locationX + dirX[rightDirection];
            rightHandY = player_locationY + dirY[rightDirection];

            // The arm image size enters the offsets for nonzero rotations. Rotation 2048 adds the
            // height to x and 6144 adds the width to y, both with the offset pairs swapped.
            // Rotation 4096 uses both dimensions, and rotation 0 applies only negated offsets.
            int handWidth = Gfx.image[imgLeftArm].getElementWidth();
            int handHeight = Gfx.image[imgLeftArm].getElementHeight();

            switch (rotationFlag) {
                case 0:
                    leftHandX += -posOffsets[0];
                    leftHandY += -posOffsets[1];
                    rightHandX += -posOffsets[2];
                    rightHandY += -posOffsets[3];
                    break;

                case 2048: 
                    leftHandX += -handHeight + posOffsets[1];
                    leftHandY += -posOffsets[0];
                    rightHandX += -handHeight + posOffsets[3];
                    rightHandY += -posOffsets[2];
                    break;

                case 4096: 
                    leftHandX += -handWidth + posOffsets[0];
                    leftHandY += -handHeight + posOffsets[1];
                    rightHandX += -handWidth + posOffsets[2];
                    rightHandY += -handHeight + posOffsets[3];
                    break;

                case 6144: 
                    leftHandX += -posOffsets[1];
                    leftHandY += -handWidth + posOffsets[0];
                    rightHandX += -posOffsets[3];
                    rightHandY += -handWidth + posOffsets[2];
                    break;
            }
        }

        // Sets the idle pose so leftHand and rightHand are valid for the first Draw.
        ResetToIdle();

        isMoving = false;
        moveDelay = 0;

        for (int i = 0; i < 10; i++) {
            handResults[i] = new int[2];
        }

    }

    public final void ResetDealer() {
        leftHand = 7;
        rightHand = 0;
    }

    public final void ResetToIdle() {
        playerAnimState = 0;
        playerAnimating = false;
        leftHand = 7;
        rightHand = 0;
    }

    /**
     * Setting animCount to 999 lets the immediate UpdateHands call pass the 150 threshold, so the
     * first frame shows at once. The array is kept by reference, not copied.
     */
    public final void StartAnimation(short animData[]) {
        this.animData = animData;
        animPtr = 0;
        animCount = 999;
        playerAnimating = true;
        animTrigger = false;
        UpdateHands();
    }

    // Steps through the animation opcodes until a frame change that waits for the next tick.
    public final void UpdateHands() {
        if (!playerAnimating) {
            return;
        }
        animCount += App.time_taken;
        // At most one step happens per call, and any time beyond 150 is dropped when animCount is
        // zeroed.
        if (animCount < 150) {
            return;
        }
        animCount = 0;

        boolean done = false;
        // Reads opcodes until one ends the tick, so every animation array must contain 0 or 1
        // before its end.
        while (!done) {
            short animChar = animData[animPtr++];
            if (animChar >= ANIM_SFX) {
                Snd.PlaySFX(animChar - ANIM_SFX);
            } else if (animChar >= ANIM_RIGHT) {
                rightHand = animChar - ANIM_RIGHT;
                done = true;
            } else if (animChar >= ANIM_LEFT_X) {
                leftHand = animChar - ANIM_LEFT_X;
            } else if (animChar >= ANIM_LEFT) {
                leftHand = animChar - ANIM_LEFT;
                done = true;
            } else if (animChar == ANIM_TRIGGER) {
                animTrigger = true;
            } else if (animChar == ANIM_LOOP) {
                // Opcode 1 does not end the tick, so the array's first opcode runs in this same
                // step.
                animPtr = 0;
            } else {
                // Ends the animation: the idle pose returns and doneAction tells callers the
                // action finished.
                ResetToIdle();
                doneAction = true;
                done = true;
            }
        }
    }

    /**
     * Per-frame step: the hand animation advances here, and the status sign hides itself once
     * statusCount reaches 4000.
     */
    public final void Update() {
        isMoving = false;
        isRotating = false;

        if (playerCreated) {
            
        }

        drawHands = true;

        UpdateHands();

        if (showStatus) {
        	statusCount += App.time_taken;
        	if (statusCount >= 4000) {
            	showStatus = false;
            }
        	
        }
    }

    /**
     * Draws nothing for an inactive player. oX and oY shift every stored position, all of which
     * are table-relative.
     */
    public final void Draw(Graphics g, int oX, int oY) {
        if (isActivePlayer) {
            if (!BoxALMidlet.bInfLessGraphics) {
                // Splits each pose into image offset and frame; for example, leftHand 9 draws
                // image imgLeftArm + 1 at frame 2.
                int lImg = leftHand / 7;
                int lFrm = leftHand % 7;
                int rImg = rightHand / 7;
                int rFrm = rightHand % 7;
                // If the chosen image or frame fails to draw, frame 0 of the base image is tried
                // instead. A second failure is swallowed, so one arm cannot abort the rest of the
                // frame.
                try {
                    Gfx.image[imgLeftArm + lImg].draw(g, oX + leftHandX, oY + leftHandY, lFrm, rotationFlag);
                } catch (Throwable e) {
                    try {
                        Gfx.image[imgLeftArm + 0].draw(g, oX + leftHandX, oY + leftHandY, 0, rotationFlag);
                    } catch (Throwable t) { }
                }

                try {
                    Gfx.image[imgRightArm + rImg].draw(g, oX + rightHandX, oY + rightHandY, rFrm, rotationFlag);
                } catch (Throwable e) {
                    try {
                        Gfx.image[imgRightArm + 0].draw(g, oX + rightHandX, oY + rightHandY, 0, rotationFlag);
                    } catch (Throwable t) { }
                }
            }

            if (Gfx.IsLoaded(playerStyleID)) {
                Gfx.image[playerStyleID].draw(g, oX + player_locationX, oY + player_locationY, rotationFlagHat + 3);
            }

            if (showStatus) {
                // The sign centre lies midway between the player and its cards; shift binds looser
                // than addition, so the sum is halved.
                int x = (player_locationX + player_cardsX >> 1) + oX;
                int y = (player_locationY + player_cardsY >> 1) + oY;

                // Clamps x so the centre stays at least 15/32 of the sign width from each canvas
                // edge.
                int startX = Gfx.image[186].getWidth() * 15 / 32;
                if (x < startX) {
                    x = startX;
                }
                if (x > App.canvas_width - startX) {
                    x = App.canvas_width - startX;
                }

                int w = Gfx.hfont[0].getWidth(statusStr);

                if (statusStr2 != null) {
                    int w2 = Gfx.hfont[0].getWidth(statusStr2);
                    if (w2 > w) w = w2;
                }

                // Box width is the wider line plus one fifth, so lines of 50 and 40 give 60; h is
                // the font height minus 6.
                w = (w * 6) / 5;
                int MARGIN = 6;
                int h = Gfx.hfont[0].getHeight() - MARGIN;

                // shiftX pulls the box back inside the canvas when either half would overhang an
                // edge.
                int shiftX = 0;
                if (x - (w >> 1) < 0) {
                    shiftX = -(x - (w >> 1));
                } else if (x + (w >> 1) > App.canvas_width) {
                    shiftX = App.canvas_width - (x + (w >> 1));
                }

                int shiftY = 0;
                // If the upper text line would start within image 79's height of the top, the sign
                // and text move down by 4/3 of that height.
                int iconH = Gfx.image[79].getHeight();
                if ((y - h - 1) < iconH) {
                    shiftY = (iconH * 4)/3;
                }

                DrawStatusSign(g, x - (w >> 1) + shiftX, y - (Gfx.image[186].getHeight() >> 1) + shiftY, w);

                // Two lines sit one above y and one at y, while a single line is centred on y.
                if (statusStr2 != null) {
                    Gfx.hfont[0].drawString(g, statusStr, x + shiftX, y - h - 1 + shiftY, 1, false);
                    Gfx.hfont[0].drawString(g, statusStr2, x + shiftX, y - 1 + shiftY, 1, false);
                } else {
                    Gfx.hfont[0].drawString(g, statusStr, x + shiftX, y - (h >> 1) - 1 + shiftY, 1, false);
                }
            }
        }
    }

    /**
     * Stretches image 186 to width w using clipping. The left third is drawn plainly, and the rest
     * is drawn with transform 8 anchored at x + w, with the middle filled by repeated draws. A w
     * no wider than the image is split at its half instead.
     */
    public final void DrawStatusSign(Graphics g, int x, int y, int w) {
        int signW = Gfx.image[186].getWidth();
        int signH = Gfx.image[186].getHeight();
        int signW3 = signW / 3;

        if (w > signW) {
            g.setClip(x, y, signW3, signH);
            Gfx.image[186].draw(g, x, y, 0);

            g.setClip(x + signW3, y, w - signW3, signH);
            Gfx.image[186].draw(g, x + w, y, 8);

            // fill the middle with repeated mirrored slices
            int x2 = x + signW3;
            // Each pass clips from the end of the left third to x3 and redraws, moving x3 left by
            // a third so earlier slices keep only their right part. For example, signW 90 and w
            // 150 draw at 120 clipped to 30-90, then at 90 clipped to 30-60, relative to x.
            for (int x3 = (x + w) - (signW3 << 1); x2 < x3; x3 -= signW3) {
                g.setClip(x2, y, x3 - x2, signH);
                Gfx.image[186].draw(g, x3 + signW3, y, 8);
            }

        } else {
            g.setClip(x, y, w >> 1, signH);
            Gfx.image[186].draw(g, x, y, 0);

            g.setClip(x + (w >> 1), y, w - (w >> 1), signH);
            Gfx.image[186].draw(g, x + w, y, 8);
        }

        // Restores the clip to the whole canvas for later drawing.
        g.setClip(0, 0, App.canvas_width, App.canvas_height);
    }

    public final void DrawDealer() {
    }

    /**
     * Recomputes the same six scaled positions as Initialize, which also restores chip coordinates
     * moved by setPotPosition, and lets the chip indicator draw again.
     */
    public final void ResetLevel() {
        int pos = playerSeat << 3;
        player_cardsX = tablePositions[pos++] * Table.tableW / Table.refW;
        player_cardsY = tablePositions[pos++] * Table.tableH / Table.refH;
        player_buttonX = tablePositions[pos++] * Table.tableW / Table.refW;
        player_buttonY = tablePositions[pos++] * Table.tableH / Table.refH;
        player_chipsX = tablePositions[pos++] * Table.tableW / Table.refW;
        player_chipsY = tablePositions[pos++] * Table.tableH / Table.refH;
        dontDraw = false;
    }

    /**
     * Caches the glyph string and its width, so DrawChipsIndicator does no formatting per frame.
     */
    public final void SetDisplayChips(int chips) {
        displayChips = chips;
        String tmp = "" + chips;
        displayChipsStr = Gfx.hfont[6].getFromString(tmp);
        displayChipsLen = Gfx.hfont[6].getWidth(displayChipsStr);
    }

    /**
     * Draws nothing when dontDraw is set or the cached amount is 0.
     */
    public final void DrawChipsIndicator(Graphics g, int x, int y) {
        if (dontDraw) {
            return;
        }
        if (displayChips == 0) {
            return;
        }
        int h = Gfx.hfont[6].getHeight();
        // The box is the text width plus a quarter of the font height, never narrower than it is
        // tall, and centred on the text. For example, text 20 wide and a font 12 high give w 23
        // and boxX x - 1.
        int w = displayChipsLen + (h >> 2);

        if (w < h) {
            w = h;
        }

        int boxX = x + (displayChipsLen >> 1) - (w >> 1);

        // Fill colour depends on betColor; any other value keeps the colour the Graphics already
        // holds.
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

        g.fillRect(boxX, y, w, h);

        // Draws a one-pixel black frame just outside the fill, then grey pixels on the fill's four
        // corners.
        g.setColor(0, 0, 0);
        g.fillRect(boxX, y - 1, w, 1);
        g.fillRect(boxX, y + h, w, 1);
        g.fillRect(boxX - 1, y, 1, h);
        g.fillRect(boxX + w, y, 1, h);

        g.setColor(128, 128, 128);
        g.fillRect(boxX, y, 1, 1);
        g.fillRect((boxX + w) - 1, y, 1, 1);
        g.fillRect(boxX, (y + h) - 1, 1, 1);
        g.fillRect((boxX + w) - 1, (y + h) - 1, 1, 1);

        Gfx.hfont[6].drawString(g, displayChipsStr, x, y, 0, false);
    }

    /**
     * Restarts the timer that Update compares against 4000, and looks up the text at dictionary
     * entry statusID + 346.
     */
    public final void ShowStatusSign(int statusID) {
        showStatus = true;
        statusCount = 0;

        String s = App.dictionary(statusID + 346);

        // split at the first space into two lines
        int j = s.indexOf(' ');
        // j > 0 keeps a leading space from producing an empty first line. Only the first space
        // splits, so "A B C" becomes "A" and "B C".
        if (j > 0) {
            statusStr = Gfx.hfont[0].getFromString(s.substring(0, j));
            statusStr2 = Gfx.hfont[0].getFromString(s.substring(j + 1));
        } else {
            statusStr = Gfx.hfont[0].getFromString(s);
            statusStr2 = null;
        }
    }

    public final void HideStatusSign() {
        showStatus = false;
    }

    public final void SetDefaultPosition() {
    }

    /**
     * Places the chips cnt/256 of the way along a line between the seat and a point at half the
     * table width and one third of its height. With toDealer the line runs from that point to
     * getPosition entries 6/7; otherwise it runs from entries 4/5 to that point. cnt 128 is
     * halfway and cnt 256 the end.
     */
    public final void setPotPosition(int cnt, boolean toDealer) {
        int Xfx = Table.tableW >> 1;
        int Yfx = Table.tableH / 3;

        int destX, destY, startX, startY;
        if (toDealer) {
            destX = getPosition(playerSeat, 6);
            destY = getPosition(playerSeat, 7);

            startX = Xfx;
            startY = Yfx;
        } else {
            startX = getPosition(playerSeat, 4);
            startY = getPosition(playerSeat, 5);

            destX = Xfx;
            destY = Yfx;
        }

        // Shifting by 8 divides by 256 after the multiply, and for negative spans it rounds toward
        // negative infinity.
        player_chipsX = startX + ((destX - startX) * cnt >> 8);
        player_chipsY = startY + ((destY - startY) * cnt >> 8);
    }
}
