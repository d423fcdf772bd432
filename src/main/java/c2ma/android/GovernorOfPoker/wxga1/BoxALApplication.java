/*
 * Static support layer for a MIDP game. It derives the screen and emulated soft-key bar sizes,
 * maps raw key codes to game actions and key bitmasks held on BoxALCanvas, keeps save slots in a
 * record store through a header record of slot IDs, streams or caches a segmented asset file,
 * looks up translated strings, and plays sounds through MMAPI players. The first constructor call
 * fixes fullScreenWidth and fullScreenHeight, and setRenderableSize derives the sizes that
 * getWidth and getHeight report. Save calls read the cached recordStoreHeader, so slots must exist
 * through allocateSaveSlots before saveData or loadData accept them. Asset reads run
 * initialiseAssetManager, then disopen, disskip and disread, then disclose, all sharing
 * fileInputPointer and the block or whole-file buffer; bab needs bab_init to have filled babdata
 * first.
 */
package c2ma.android.GovernorOfPoker.wxga1;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.InputConnection;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

/**
 * The instance methods are empty or return fixed values; nearly all working code is static and
 * shares the static fields declared throughout the class, so every instance sees the same screen,
 * key, save, asset and sound state.
 */
public class BoxALApplication implements Ilanguage, imagelabels
{
    static final boolean DEBUG_MSG = false;
    static final boolean DONT_CLOSE_INPUTSTREAM = false;
    static final int RMS_DEBUG_ID = 0;
    static final int AUDIO_DEBUG_ID = 1;
    static final int GENERAL_BOXALINTERNAL_DEBUG_ID = 2;
    static final int CALL_INT_DEBUG_ID = 3;
    static final int SKEY_DEBUG_ID = 4;
    static final int SCREEN_SIZE_DEBUG_ID = 5;
    static final int GENERAL_DEBUG_ID = 6;
    static final int NUMBER_OF_DEBUG_IDS = 7;
    static final boolean BOXAL_ENABLE_DEBUG_OUTPUT_TO_SCREEN = false;
    static final boolean BOXAL_ENABLE_DEBUG_OUTPUT_TO_SYSTEMOUT = false;
    static final boolean[] DEBUG_ID_OUTPUT_TO_SYSTEMOUT = {
        false, false, false, false, false, false, false, false
    };
    static final boolean[] DEBUG_ID_OUTPUT_TO_SCREEN = {
        false, false, false, false, false, false, false, false
    };

    static final void gc()
    {
        if (!BoxALMidlet.bInfNoSystemGC) {
        }
    }

    int initApp()
    {
        DebugOut(GENERAL_BOXALINTERNAL_DEBUG_ID, "BoxALApp.initApp()");
        return 50;
    }

    void terminateApp()
    {
    }

    void applicationResume(boolean allocationfailed)
    {
    }

    void applicationSuspend()
    {
    }

    void pointerPressed(int x)
    {
    }

    void pointerReleased(int x)
    {
    }

    void pointerWheelMove(int rotation)
    {
    }

    void paint(Graphics g)
    {
    }

    void screenChanged()
    {
    }

    // Simply return application renderable space height i.e. total height minus any taken by emulated
    // softkeys.
    int getHeight()
    {
        return renderableHeight;
    }

    // Simply return application renderable space width.
    int getWidth()
    {
        return renderableWidth;
    }

    void keyPressed(int keycode)
    {
    }

    void keyReleased(int keycode)
    {
    }

    void keyRepeated(int keycode)
    {
    }

    void releaseAllKeys()
    {
    }

    void softKeyPressed(boolean left)
    {
    }

    void softKeyReleased(boolean left)
    {
    }

    void threadFrame()
    {
        DebugOut(GENERAL_BOXALINTERNAL_DEBUG_ID, "BoxALApp.frame()");
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    //
    static final int GAME_ACTION_LEFT_SOFTKEY = 3;
    /**
     * GAME_ACTION_* values are bit positions and each matching BITMASK constant is 1 shifted by
     * that position, for example 1 << 3 = 8 for the left soft key and 1 << 13 = 8192 for SOFTKEY2.
     */
    static final int GAME_ACTION_RIGHT_SOFTKEY = 4;
    static final int GAME_ACTION_SOFTKEY1 = 7;
    static final int GAME_ACTION_SOFTKEY2 = 13;
    static final int GAME_ACTION_BITMASK_LEFT_SOFTKEY = 8;
    static final int GAME_ACTION_BITMASK_RIGHT_SOFTKEY = 16;
    static final int GAME_ACTION_BITMASK_SOFTKEY1 = 128;
    static final int GAME_ACTION_BITMASK_SOFTKEY2 = 8192;
    /**
     * KEY_NUM0 to KEY_NUM9 equal the character codes '0' to '9', which is why
     * readNumberKeyState(char) can subtract '0' and mapInputKeyToDefinesAccordingToAutoProperies
     * can return n + KEY_NUM0.
     */
    static final int KEY_NUM0 = 48, KEY_NUM1 = 49, KEY_NUM2 = 50, KEY_NUM3 = 51, KEY_NUM4 = 52,
            KEY_NUM5 = 53, KEY_NUM6 = 54, KEY_NUM7 = 55, KEY_NUM8 = 56, KEY_NUM9 = 57;
    static final int KEY_POUND = '#';
    static final int KEY_STAR = '*';
    /**
     * Actions use bit positions 0 to 13 of the key state and trigger ints, so fourteen actions fit
     * in one int.
     */
    static final int NUMBER_OF_GAME_ACTIONS = 14;
    /**
     * STAR_KEY and POUND_KEY index the two entries that follow the ten digit entries in
     * autoPropNumKeyCode and autoPropAltNumKeyCode.
     */
    static final int STAR_KEY = 10;
    static final int POUND_KEY = 11;
    /**
     * Game action numbers double as indexes into autoPropKeyCode and as bit positions in the key
     * state masks read by readGameKeyState.
     */
    static final int UP = 1;
    static final int LEFT = 2;
    static final int RIGHT = 5;
    static final int DOWN = 6;
    static final int FIRE = 8;
    static final int GAME_A = 9;
    static final int GAME_B = 10;
    static final int GAME_C = 11;
    static final int GAME_D = 12;
    /**
     * These default device codes are the negative values gameAction handles directly, and
     * mapInputKeyToDefinesAccordingToAutoProperies rewrites remapped keys into the same values.
     */
    static int KEY_UP = -1, KEY_LEFT = -3, KEY_RIGHT = -4, KEY_DOWN = -2, KEY_FIRE = -5;
    static boolean bEnableTouch = false;
    static boolean pointerHasSupport = false;
    static boolean pointerHasMotionWhilePressed = false;
    static boolean pointerHasMotionFull = false;
    static boolean pointerHasWheel = false;
    static int pointerNumButtons = 1;
    static int pointerX = -1, pointerY = -1;
    static int pointerYoffset = 0;
    static boolean paintedthisframe = false;
    static boolean buffer_is_safe = true;
    static long repaint_co = 0;
    /**
     * Header record layout: six magic bytes, a two-byte little-endian slot count at indexes 6 and
     * 7, then four little-endian bytes per slot holding that slot's record ID.
     */
    static byte[] recordStoreHeader = null;
    static boolean need_to_save_header = false;
    static RecordStore iRecordStore = null;
    static int iRecordStoreCount = 0;
    /**
     * Sentinel meaning the header's record ID is not yet known; readSaveHeader then scans the
     * store, and storeRMSHeader adds a new record instead of overwriting one.
     */
    static final int HEADER_RECORD_ID_NOT_SET = 0x6FFFFFFF;
    /**
     * Cached record ID of the header record, set once readSaveHeader finds it or storeRMSHeader
     * adds it.
     */
    static int HEADER_RECORD_ID = HEADER_RECORD_ID_NOT_SET;
    /**
     * Eight bytes: the six magic characters plus the two slot count bytes.
     */
    static final int RECORD_STORE_HEADER_LENGTH = 8;
    static final String saveName = "GovPokerSave";
    static int BOXAL_SK_LEFT = 4,
            BOXAL_SK_RIGHT = 1,
            BOXAL_SK_LEFT_PR = 1,
            BOXAL_SK_RIGHT_PR = 2;
    /**
     * Negative sentinel for a key with no mapping.
     */
    final static int NO_KEY_DEFINED = -0x6FFFFFFF;
    /**
     * Equals Integer.MIN_VALUE; getAppValue returns it when an application property is missing or
     * empty.
     */
    final static int NO_VALUE_SET = 0x80000000;
    static int emulatedCommandBarColour = 0xC0C0C0;
    static int emulatedCommandBarTextColour = 0x0000FF;
    static int emulatedCommandBarTextOutlineColour = 0x000000;
    static BoxFont emulatedCommandBarPreferedFont = null;
    /**
     * Replaced by emulatedCommandBarSetSizes, or by setEmulatedCommandBarPreferedFont when it
     * resizes to a font.
     */
    static int emulatedCommandBarHeight = 12;
    static String emulatedCommandString1 = null, emulatedCommandString2 = null;
    static BoxImage emulatedCommandBarBoxImage = null;
    static boolean emulatedCommandBarBoxImageTileOrCentre = false;
    /**
     * Derived by setRenderableSize; both stay 0 until the first constructor call measures the
     * screen.
     */
    static int renderableHeight = 0;
    static int renderableWidth = 0;
    /**
     * Indexed by game action number (UP, DOWN, LEFT, RIGHT, FIRE and the two soft key actions), so
     * the array needs entries up to index 8.
     */
    static int[] autoPropKeyCode = null;
    static int[] autoPropNumKeyCode = null;
    static int[] autoPropAltNumKeyCode = null;
    static int[] nV = new int[4];

    ////////////////////////////////////////////////////////////////////////////////////////////////
    //
    static final int BOXAL_GENERIC_AUDIO_EMPTY_SOUND = -1;
    static final int BOXAL_GENERIC_AUDIO_SFX_HIGH = 1;
    static final int BOXAL_GENERIC_AUDIO_SFX_LOW = 2;
    static final int BOXAL_GENERIC_AUDIO_FLAG_USE_MIDI = 3;
    static boolean thread_retrigger = false;

    static int lastFrameDuration = 0;

    static long timeSuspended = 0;

    static final int MIN_TIME_BETWEEN_SOUNDS = 1500;
    private static long BOXAL_GENERIC_AUDIO_timeOfLastSFXCall = -1;
    static int BOXAL_GENERIC_AUDIO_mp2beeps_maximum_pitch = 100, BOXAL_GENERIC_AUDIO_mp2beeps_minimum_pitch = 30,
            BOXAL_GENERIC_AUDIO_mp2beeps_minimum_duration = 200;
    static int BOXAL_GENERIC_AUDIO_mp2beeps_volume = 64;
    static AlertType BOXAL_GENERIC_AUDIO_AlertType0 = AlertType.INFO,
            BOXAL_GENERIC_AUDIO_AlertType1 = AlertType.INFO;
    static boolean BoxALbuymoreForceOff = false;
    static boolean generic_build_nocreateRGBimage = false,
            generic_build_callIntIgnoreHideNotify = false,
            generic_build_callIntViaStartApp = false;

    ////////////////////////////////////////////////////////////////////////////////////////////////
    //
    public static BoxALApplication made_BoxALApplication = null;

    ///////////////////////////////////////////////////////////////////////////////////////////////////
    //
    static App getApplicationInstance()
    {
        // Returns the instance kept on BoxALMidlet, typed as App rather than this class.
        return BoxALMidlet.iBoxALApplication;
    }

    static void setTheDisplay(BoxALApplication iBoxALAppToPaint)
    {
        // BoxALCanvas paints whatever application is stored here, so switching it changes which
        // object receives paint calls.
        BoxALCanvas.iBoxALAppToPaint = iBoxALAppToPaint;
    }

    static BoxALCanvas getBoxALCanvas()
    {
        // Initialises the canvas before returning it, so callers never need a separate setup call.
        BoxALCanvas.initBoxALCanvas();
        return BoxALCanvas.iBoxALCanvas;
    }

    public BoxALApplication()
    {
        DebugOut(GENERAL_BOXALINTERNAL_DEBUG_ID, "BoxALApp.paint()");
        // Only the first instance measures the screen; later instances leave the shared sizes as
        // they are.
        if (made_BoxALApplication == null) {
            made_BoxALApplication = this;
            BoxALCanvas iBoxALCanvas = getBoxALCanvas();
            // A forced size from BoxALMidlet overrides the canvas's own measurements.
            if (BoxALMidlet.bInfForceSize) {
                BoxALApplication.fullScreenWidth = BoxALMidlet.iInfForcedWidth;
                BoxALApplication.fullScreenHeight = BoxALMidlet.iInfForcedHeight;
            } else {
                if (!BoxALMidlet.bInfUseAlternateSizeDetect) {
                    BoxALApplication.fullScreenHeight = iBoxALCanvas.getHeight();
                    BoxALApplication.fullScreenWidth = iBoxALCanvas.getWidth();
                } else {
                    if (BoxALMidlet.iInfSizeDetectMethod == 1) {
                    } else if (BoxALMidlet.iInfSizeDetectMethod == 2) {
                    }
                }
            }
            // Must run after the screen size is known, because the bar height and renderable size
            // are both derived from fullScreenHeight and fullScreenWidth.
            emulatedCommandBarSetSizes();
        }
    }

    static void DebugOut(int debug_id, String debug_string)
    {
    }

    static final int SCREEN_DEBUG_LOG_SIZE = 128;
    static final int MAX_DEBUG_LOG_DISPLAY_STATUS = 1;
    static int MAX_DEBUG_LOG_DISPLAY_LINES = 0;
    static String[] SCREEN_DEBUG_LOG = new String[SCREEN_DEBUG_LOG_SIZE];
    static int screen_debug_log_pointer = 0, debugLogDisplayStatus = 0,
            debugLogDisplayStart = 0, debugLogDisplayX = 0,
            debugLogDisplayXIncrem = 16;
    static final Font debugLogFont = Font.getFont(Font.FACE_SYSTEM,
            Font.STYLE_PLAIN,
            Font.SIZE_SMALL);
    static int debugLogFontH = 16;
    static long time_of_hashkey = -1;

    static boolean drawDebugLog(Graphics g)
    {
        return false;
    }

    static void drawDebugLogInit()
    {
    }

    static boolean drawDebugLogKeyCheck(int keycode)
    {
        return false;
    }

    static void drawDebugLog_bg(Graphics g)
    {
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    //
    /**
     * This member variable holds the full screen height
     *
     */

    static int fullScreenHeight = 0;

    /**
     * This member variable holds the full screen width
     *
     */

    static int fullScreenWidth = 0;

    /**
     * Bar height is one sixteenth of the screen height with a floor of 8 pixels: an 800-pixel
     * screen gives 50, a 100-pixel screen gives 6, which becomes 8.
     */
    static void emulatedCommandBarSetSizes()
    {
        emulatedCommandBarHeight = fullScreenHeight >> 4;
        if (emulatedCommandBarHeight < 8) emulatedCommandBarHeight = 8;
        // Recomputed here so the renderable area reflects the new bar height at once.
        setRenderableSize();
    }

    static void setRenderableSize()
    {
        // The bar only takes space while at least one command string is set; with both null the
        // full height is renderable.
        if (emulatedCommandString1 == null && emulatedCommandString2 == null) {
            renderableHeight = fullScreenHeight;
        } else {
            // For example an 800-pixel screen with a 50-pixel bar leaves 750 pixels for the game;
            // the width is never reduced.
            renderableHeight = fullScreenHeight - emulatedCommandBarHeight;
        }
        renderableWidth = fullScreenWidth;
    }

    /**
     * Draws nothing while both command strings are null; otherwise the clip is narrowed to the bar
     * strip along the bottom edge and left there for the caller to reset.
     */
    static void drawEmulatedCommandBar(Graphics g)
    {
        int x = 0;
        String szCommandBar1 = emulatedCommandString1;
        String szCommandBar2 = emulatedCommandString2;
        if (szCommandBar1 != null || szCommandBar2 != null) {
            g.setClip(0, fullScreenHeight - emulatedCommandBarHeight, fullScreenWidth, emulatedCommandBarHeight);
            if (emulatedCommandBarBoxImage != null) {
                int width = emulatedCommandBarBoxImage.getWidth();
                // When the tile-or-centre flag is false, x is first pulled to one image width
                // below zero and the second loop advances it by a width per pass until it reaches
                // the screen width; when the flag is true the loop body runs exactly once.
                if (!emulatedCommandBarBoxImageTileOrCentre) {
                    do {
                        x -= width;
                    } while (x > 0);
                }
                do {
                    // Each pass anchors the image at the horizontal centre of the bottom edge.
                    emulatedCommandBarBoxImage.draw(g, fullScreenWidth >> 1, fullScreenHeight,
                            Graphics.HCENTER | Graphics.BOTTOM);
                    x += width;
                } while (x < fullScreenWidth && !emulatedCommandBarBoxImageTileOrCentre);
            } else {
                g.setColor(emulatedCommandBarColour);
                g.fillRect(0, fullScreenHeight - emulatedCommandBarHeight, fullScreenWidth,
                        emulatedCommandBarHeight);
            }
            // Left text starts one thirty-second of the screen width from the left edge and right
            // text ends the same distance from the right edge; a 480-pixel screen gives 15 and
            // 465.
            int leftX = fullScreenWidth >> 5;
            int rightX = fullScreenWidth - leftX;
            // Without a preferred BoxFont, a small bold monospace system font is bottom-aligned,
            // lifted by one sixteenth of the bar height, for example 3 pixels for a 50-pixel bar.
            if (emulatedCommandBarPreferedFont == null) {
                g.setColor(emulatedCommandBarTextColour);
                g.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL));
                if (szCommandBar1 != null) {
                    g.drawString(szCommandBar1, leftX, fullScreenHeight - (emulatedCommandBarHeight >> 4),
                            Graphics.LEFT | Graphics.BOTTOM);
                }
                if (szCommandBar2 != null) {
                    g.drawString(szCommandBar2, rightX, fullScreenHeight - (emulatedCommandBarHeight >> 4),
                            Graphics.RIGHT | Graphics.BOTTOM);
                }
            } else {
                // With a preferred font, text is vertically centred at half the bar height above
                // the bottom edge.
                if (szCommandBar1 != null) {
                    emulatedCommandBarPreferedFont.drawString(g, szCommandBar1, leftX,
                            fullScreenHeight - (emulatedCommandBarHeight >> 1), Graphics.LEFT | Graphics.VCENTER);
                }
                if (szCommandBar2 != null) {
                    emulatedCommandBarPreferedFont.drawString(g, szCommandBar2, rightX,
                            fullScreenHeight - (emulatedCommandBarHeight >> 1), Graphics.RIGHT | Graphics.VCENTER);
                }
            }
        }
    }

    /**
     * Stores the colours and hands the font on, so the renderable size is always recomputed after
     * a style change.
     */
    static void setCommandBarStyle(int barColour, int textColour, int textOutlineColour, BoxFont font,
            boolean resizeToFont)
    {
        emulatedCommandBarColour = barColour;
        emulatedCommandBarTextColour = textColour;
        emulatedCommandBarTextOutlineColour = textOutlineColour;
        setEmulatedCommandBarPreferedFont(font, resizeToFont);
    }

    /**
     * A null font keeps the previous preferred font and only recomputes the renderable size.
     */
    static void setEmulatedCommandBarPreferedFont(BoxFont font, boolean resizeToFont)
    {
        int padding = 1;
        if (font != null) {
            emulatedCommandBarPreferedFont = font;
            if (resizeToFont) {
                int height = font.getHeight();
                // Addition binds before the shift, so this is (height + 8) >> 4: a 24-pixel font
                // gives 2 and a bar of 2 + 24 + 2 = 28; a 6-pixel font gives 0, so padding stays 1
                // and the bar is 8.
                int scaledPadding = height + 8 >> 4;
                if (scaledPadding >= 1) padding = scaledPadding;
                // Font height plus padding above and below.
                emulatedCommandBarHeight = padding + (height + padding);
            }
        }
        setRenderableSize();
    }

    static void fillRect(Graphics g, int x, int y, int w, int h)
    {
        g.fillRect(x, y, w, h);
    }

    static void setClip(Graphics g, int x, int y, int w, int h)
    {
        g.setClip(x, y, w, h);
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    //
    static void GenericAudioDoTone(int pitch, int duration, int volume)
    {
        // A negative configured maximum pitch or beep volume disables that upper limit, while the
        // minimum pitch and duration always apply.
        if ((BoxALMidlet.iInfMaxPitch >= 0) && (pitch > BoxALMidlet.iInfMaxPitch)) pitch = BoxALMidlet.iInfMaxPitch;
        if (pitch < BoxALMidlet.iInfMinPitch) pitch = BoxALMidlet.iInfMinPitch;
        if (duration < BoxALMidlet.iInfMinDuration) duration = BoxALMidlet.iInfMinDuration;
        if ((BoxALMidlet.iInfBeepVolume >= 0) && (volume > BoxALMidlet.iInfBeepVolume))
            volume = BoxALMidlet.iInfBeepVolume;
        try {
            // MMAPI playTone takes a note number, a duration in milliseconds and a volume; any
            // exception from it is dropped so a failed tone never reaches the game loop.
            Manager.playTone(pitch, duration, volume);
        } catch (Exception ex) {
        }
    }

    static void Vibrate(int duration)
    {
        // Vibrates only when bInfVibration is false.
        if (!BoxALMidlet.bInfVibration) BoxALCanvas.getDisplay().vibrate(duration);
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    //
    static int getNumberkeystates()
    {
        return BoxALCanvas.currentnumberkeystates;
    }

    static int getGamekeystates()
    {
        // Soft key bits are merged into the game key state, so callers read both through one mask.
        return (BoxALCanvas.currentgamekeystates | BoxALCanvas.currentsoftkeystates);
    }

    static int getGamekeytriggers()
    {
        return BoxALCanvas.currentgamekeytriggers;
    }

    /**
     * Clears every held key, trigger and number key bit at once.
     */
    static void resetAllKeyStates()
    {
        BoxALCanvas.currentgamekeystates = 0x00000000;
        BoxALCanvas.currentsoftkeystates = 0x00000000;
        BoxALCanvas.currentgamekeytriggers = 0x00000000;
        BoxALCanvas.currentnumberkeystates = 0x00000000;
    }

    static void clearAllKeyTriggers()
    {
        BoxALCanvas.currentgamekeytriggers = 0x00000000;
    }

    static void clearGameKeyTrigger(int index)
    {
        BoxALCanvas.currentgamekeytriggers &= (0x7FFFFFFF - (1 << index));
    }

    static boolean readGameKeyTrigger(int index)
    {
        if ((getGamekeytriggers() & (1 << index)) > 0)
            return true;
        else
            return false;
    }

    static void setKeyPressed(int keycode)
    {
        BoxALCanvas.key_pressed = keycode;
    }

    static int getKeyPressed()
    {
        return BoxALCanvas.key_pressed;
    }

    static boolean readGameKeyState(int index)
    {
        // When bInfBlackberry is set the trigger bit is read and then cleared, so each press
        // reports true once; otherwise the held-state bit is returned and nothing is cleared.
        boolean value = (BoxALMidlet.bInfBlackberry) ?
                ((getGamekeytriggers() & (1 << index)) > 0) :
                ((getGamekeystates() & (1 << index)) > 0);
        if (BoxALMidlet.bInfBlackberry) clearGameKeyTrigger(index);
        return value;
    }

    static boolean readNumberKeyState(final char digit)
    {
        // Converts a digit character to its bit index, for example '7' gives 7.
        return readNumberKeyState(digit - '0');
    }

    static boolean readNumberKeyState(final int index)
    {
        // Bit n of the number key state stands for digit n.
        boolean value = (getNumberkeystates() & 1 << index) > 0;
        // On bInfBlackberry a true read clears all game key triggers, not only this digit.
        if (BoxALMidlet.bInfBlackberry && value) clearAllKeyTriggers();
        return value;
    }

    /**
     * Maps a device key code to a game action number, returning 0 for unmapped keys.
     */
    static final int gameAction(int keycode)
    {
        int action;
        // -6 and -7 always map to the soft key actions, whatever key set is active.
        if (keycode == -6) {
            action = GAME_ACTION_LEFT_SOFTKEY;
        } else if (keycode == -7) {
            action = GAME_ACTION_RIGHT_SOFTKEY;
        } else if (BoxALCanvas.keySetInUse != 4567) {
            switch (keycode) {
                case -5:
                case KEY_NUM5:
                    action = FIRE;
                    break;
                case -4:
                case KEY_NUM6:
                    action = RIGHT;
                    break;
                case -3:
                case KEY_NUM4:
                    action = LEFT;
                    break;
                case -2:
                case KEY_NUM8:
                    action = DOWN;
                    break;
                case -1:
                case KEY_NUM2:
                    action = UP;
                    break;
                case KEY_POUND:
                    action = GAME_D;
                    break;
                case KEY_STAR:
                    action = GAME_C;
                    break;
                default:
                    action = 0;
                    break;
            }
        } else {
            action = getBoxALCanvas().getGameAction(keycode);
        }
        return action;
    }

    /**
     * Rewrites configured key codes into the default negative codes or digit and star/pound
     * characters; with no autoPropKeyCode table the key code passes through unchanged.
     */
    static int mapInputKeyToDefinesAccordingToAutoProperies(int keycode)
    {
        if (autoPropKeyCode != null) {
            for (int n = 0; n < autoPropKeyCode.length; n++) {
                DebugOut(GENERAL_BOXALINTERNAL_DEBUG_ID, "[" + n + "]=" + autoPropKeyCode[n]);
            }
            // Action keys are tested first, so a code that appears both as an action key and as a
            // digit maps to the action.
            if (keycode == autoPropKeyCode[UP]) {
                keycode = -1;
            } else if (keycode == autoPropKeyCode[DOWN]) {
                keycode = -2;
            } else if (keycode == autoPropKeyCode[LEFT]) {
                keycode = -3;
            } else if (keycode == autoPropKeyCode[RIGHT]) {
                keycode = -4;
            } else if (keycode == autoPropKeyCode[FIRE]) {
                keycode = -5;
            } else if (keycode == autoPropKeyCode[GAME_ACTION_LEFT_SOFTKEY]) {
                keycode = -6;
            } else if (keycode == autoPropKeyCode[GAME_ACTION_RIGHT_SOFTKEY]) {
                keycode = -7;
            } else {
                if (autoPropNumKeyCode != null) {
                    // The last two entries are excluded from the digit loop because they hold star
                    // and pound; for example autoPropNumKeyCode[3] equal to the key code returns
                    // 51, the code for '3'.
                    for (int n = 0; n < autoPropNumKeyCode.length - 2; n++) {
                        if (autoPropNumKeyCode[n] == keycode) return n + KEY_NUM0;
                    }
                    if (autoPropNumKeyCode[STAR_KEY] == keycode) return KEY_STAR;
                    if (autoPropNumKeyCode[POUND_KEY] == keycode) return KEY_POUND;
                }
                // The alternate digit table is only consulted when the main table did not match.
                if (autoPropAltNumKeyCode != null) {
                    for (int n = 0; n < autoPropAltNumKeyCode.length - 2; n++) {
                        if (autoPropAltNumKeyCode[n] == keycode) return n + KEY_NUM0;
                    }
                    if (autoPropAltNumKeyCode[STAR_KEY] == keycode) return KEY_STAR;
                    if (autoPropAltNumKeyCode[POUND_KEY] == keycode) keycode = KEY_POUND;
                    return keycode;
                }
            }
        }
        return keycode;
    }

    static void resetWatchdog()
    {
        // Stamping the frame time tells the canvas watchdog the application is still running; it
        // is only done when bInfUseWatchdog is set.
        if (BoxALMidlet.bInfUseWatchdog) BoxALCanvas.millisAtLastFrame = System.currentTimeMillis();
    }

    static void notifyDestroyed()
    {
        BoxALMidlet.iBoxALMidlet.notifyDestroyed();
    }

    static String getAppProperty(String key)
    {
        String value = BoxALMidlet.iBoxALMidlet.getAppProperty(key);
        // Missing properties come back as an empty string, never null.
        return value == null ? "" : value;
    }

    static int getAppValue(String key)
    {
        String value = getAppProperty(key);
        // An empty property gives NO_VALUE_SET; a non-numeric value makes Integer.parseInt throw
        // NumberFormatException.
        return (value != null && value.length() > 0) ? Integer.parseInt(value) : NO_VALUE_SET;
    }

    static String substring(String s, int begin, int end)
    {
        return s.substring(begin, end);
    }

    static long timeInMillis()
    {
        return System.currentTimeMillis();
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    //
    static int getIDOfRecord(final int slot)
    {
        // The header is loaded lazily on first use and then kept in recordStoreHeader.
        if (recordStoreHeader == null) readSaveHeader();
        if (recordStoreHeader != null) {
            // Returns -1 for a slot beyond the allocated count and 0 when no header could be read.
            if (slot >= getSaveSlotCount()) return -1;
            // Slot entries start after the eight-byte header, four bytes each: slot 2 starts at 8
            // + 2 * 4 = 16.
            int value = 0, offset = ((slot << 2) + RECORD_STORE_HEADER_LENGTH);
            // Little-endian assembly; four 0xFF bytes, as written by allocateSaveSlots, give
            // 0xFFFFFFFF, which is -1, the empty-slot value tested by saveData and loadData.
            for (int i = 0; i < 4; ++i)
                value |= makeUnsignedByte(recordStoreHeader[offset + i]) << (i << 3);
            return value;
        }
        return 0;
    }

    static boolean storeIDOfRecord(final int slot, final int id)
    {
        // Writes only into the cached header; the change reaches the record store when
        // storeRMSHeader runs.
        if (recordStoreHeader == null) readSaveHeader();
        if (recordStoreHeader != null && slot < getSaveSlotCount()) {
            int offset = ((slot << 2) + RECORD_STORE_HEADER_LENGTH);
            // Stores the ID little-endian, the reverse of getIDOfRecord, so -1 becomes four 0xFF
            // bytes.
            for (int i = 0; i < 4; ++i)
                recordStoreHeader[offset + i] = makeSignedByte((id >> (i << 3)) & 0xFF);
            // Marks the cached header as changed so saveData writes it back.
            need_to_save_header = true;
            return true;
        }
        return false;
    }

    static int getSaveSlotCount()
    {
        if (recordStoreHeader == null) readSaveHeader();
        if (recordStoreHeader == null) return 0;
        // Slot count is a little-endian 16-bit value: bytes 3 and 0 give 3 slots.
        return (makeUnsignedByte(recordStoreHeader[6])) +
                (makeUnsignedByte(recordStoreHeader[7]) << 8);
    }

    // Creates a fresh header with the given number of empty slots.
    // Returns true if enough slots already exist or the header was written.
    static boolean allocateSaveSlots(int slotCount)
    {
        // Returns at once when enough slots exist; otherwise every slot in the new header starts
        // empty.
        if (getSaveSlotCount() >= slotCount) return true;
        boolean value = false;
        DebugOut(RMS_DEBUG_ID, "allocateSaveSlots(" + slotCount + ")");
        openRecStore();
        if (iRecordStore != null) {
            // The header grows by four bytes per slot: 5 slots need 8 + 20 = 28 bytes.
            recordStoreHeader = new byte[(slotCount << 2) + RECORD_STORE_HEADER_LENGTH];
            // Header magic, used by readSaveHeader to find this record.
            recordStoreHeader[0] = 'H';
            recordStoreHeader[1] = 'o';
            recordStoreHeader[2] = 'a';
            recordStoreHeader[3] = 'l';
            recordStoreHeader[4] = 'H';
            recordStoreHeader[5] = 'd';
            // Count bytes are written low byte first, matching getSaveSlotCount.
            recordStoreHeader[6] = makeSignedByte(slotCount & 0xFF);
            recordStoreHeader[7] = makeSignedByte((slotCount >> 8) & 0xFF);
            // 0xFF in every ID byte makes each slot read back as -1, meaning no record.
            for (int i = RECORD_STORE_HEADER_LENGTH; i < recordStoreHeader.length; ++i)
                recordStoreHeader[i] = (byte) 0xFF;
            // Adds a new header record or overwrites the known one, depending on HEADER_RECORD_ID,
            // then the store is closed again.
            storeRMSHeader();
            closeRecStore();
            value = true;
        }
        return value;
    }

    static void openRecStore()
    {
        // Opening is skipped while a store is already held, so iRecordStoreCount only refreshes
        // when the store was closed.
        if (iRecordStore == null) {
            try {
                // The true flag creates the store when it does not exist yet.
                iRecordStore = RecordStore.openRecordStore(saveName, true);
                if (iRecordStore != null) {
                    iRecordStoreCount = iRecordStore.getNumRecords();
                    DebugOut(RMS_DEBUG_ID, "openRecStore iRecordStoreCount = " + iRecordStoreCount);
                } else {
                    DebugOut(RMS_DEBUG_ID, "openRecStore iRecordStore is STILL null");
                }
            } catch (Exception ex) {
                DebugOut(RMS_DEBUG_ID, "openRecStore FAILED = " + ex);
            }
        } else {
            DebugOut(RMS_DEBUG_ID, "openRecStore iRecordStore wasn't null at the start");
        }
    }

    static boolean readSaveHeader()
    {
        boolean value = false;
        openRecStore();
        // The cached header is dropped first, so it stays null on every path that finds nothing.
        recordStoreHeader = null;
        try {
            if (iRecordStore != null) {
                // An empty store has no header to read; the method returns false.
                if (iRecordStoreCount > 0) {
                    // The first read scans records for the six magic bytes and remembers the
                    // match's ID; later reads fetch that ID directly.
                    if (HEADER_RECORD_ID == HEADER_RECORD_ID_NOT_SET) {
                        RecordEnumeration re = iRecordStore.enumerateRecords(null, null, false);
                        do {
                            // Running out of records without a match returns false with the header
                            // still null.
                            if (!re.hasNextElement()) {
                                re.destroy();
                                return value;
                            }
                            int id = re.nextRecordId();
                            byte[] record = iRecordStore.getRecord(id);
                            // The record must hold at least six bytes before the magic is
                            // compared.
                            if (record.length > 5 && record[0] == 'H' && record[1] == 'o' && record[2] == 'a'
                                    && record[3] == 'l' && record[4] == 'H' && record[5] == 'd') {
                                HEADER_RECORD_ID = id;
                                recordStoreHeader = record;
                            }
                        } while (recordStoreHeader == null);
                        re.destroy();
                    } else {
                        recordStoreHeader = iRecordStore.getRecord(HEADER_RECORD_ID);
                    }
                    DebugOut(RMS_DEBUG_ID, "readSaveHeader - data is");
                    if (recordStoreHeader != null) {
                        for (int i = 0; i < recordStoreHeader.length; i++) {
                            DebugOut(RMS_DEBUG_ID, "recordStoreHeader[" + i + "]=" + (int) recordStoreHeader[i]);
                        }
                    } else {
                        DebugOut(RMS_DEBUG_ID, "recordStoreHeader null");
                    }
                    // True means a header read was attempted on a non-empty store; on the
                    // direct-ID path the header is set, but callers still test recordStoreHeader
                    // for null.
                    value = true;
                } else {
                    DebugOut(RMS_DEBUG_ID, "readSaveHeader - iRecordStoreCount - is " + iRecordStoreCount);
                }
            } else {
                DebugOut(RMS_DEBUG_ID, "readSaveHeader - iRecordStore - is null");
            }
        } catch (Exception ex) {
            DebugOut(GENERAL_BOXALINTERNAL_DEBUG_ID, "readSaveHeader() - FAILED " + ex);
        }
        return value;
    }

    static boolean storeRMSHeader()
    {
        boolean value = false;
        openRecStore();
        try {
            DebugOut(RMS_DEBUG_ID, "storeRMSHeader() - data is");
            if (recordStoreHeader != null) {
                for (int i = 0; i < recordStoreHeader.length; i++) {
                    DebugOut(RMS_DEBUG_ID, "recordStoreHeader[" + i + "]=" + (int) recordStoreHeader[i]);
                }
            } else {
                DebugOut(RMS_DEBUG_ID, "recordStoreHeader null");
            }
            if (iRecordStore != null) {
                // The first write adds the header and keeps its new ID, so later writes overwrite
                // that same record.
                if (HEADER_RECORD_ID == HEADER_RECORD_ID_NOT_SET) {
                    HEADER_RECORD_ID = iRecordStore.addRecord(recordStoreHeader, 0, recordStoreHeader.length);
                } else {
                    iRecordStore.setRecord(HEADER_RECORD_ID, recordStoreHeader, 0, recordStoreHeader.length);
                }
                value = true;
            } else {
                DebugOut(RMS_DEBUG_ID, "storeRMSHeader - iRecordStore - is null");
            }
        } catch (Exception ex) {
            DebugOut(RMS_DEBUG_ID, "storeRMSHeader() - FAILED " + ex);
        }
        return value;
    }

    static boolean saveData(int slot, final byte[] data)
    {
        DebugOut(RMS_DEBUG_ID, "static boolean saveData(" + slot + ", " + data + ")");
        boolean value = false;
        openRecStore();
        // Slot range is checked before the store, and writes to unallocated slots fail with false.
        if (slot >= getSaveSlotCount()) {
            DebugOut(RMS_DEBUG_ID,
                    "Trying to write to save slot " + slot + ", but not that many slots allocated!");
        } else if (iRecordStore == null) {
            DebugOut(RMS_DEBUG_ID, "Trying to write to save slot but (iRecordStore==null) ");
        } else {
            // An ID of -1 means the slot has no record yet.
            int id = getIDOfRecord(slot);
            try {
                // Empty slot with data adds a record and stores its new ID; empty slot with null
                // data changes nothing.
                if (id == -1) {
                    if (data != null)
                        storeIDOfRecord(slot, iRecordStore.addRecord(data, 0, data.length));
                } else if (data == null) {
                    iRecordStore.deleteRecord(id);
                    storeIDOfRecord(slot, -1);
                } else
                    iRecordStore.setRecord(id, data, 0, data.length);
                // Writes the header back only when a slot ID changed, then reports success.
                if (need_to_save_header) storeRMSHeader();
                value = true;
            } catch (Exception ex) {
                DebugOut(RMS_DEBUG_ID, "Trying to write slot " + slot + ", EXCEPTION " + ex);
            }
            // The store is closed after every save attempt that reached this branch, so the next
            // call reopens it.
            closeRecStore();
        }
        return value;
    }

    static void closeRecStore()
    {
        DebugOut(RMS_DEBUG_ID, "closeRecStore");
        try {
            if (iRecordStore != null) iRecordStore.closeRecordStore();
            // The reference is cleared so openRecStore will open the store again.
            iRecordStore = null;
        } catch (Exception ex) {
            DebugOut(GENERAL_BOXALINTERNAL_DEBUG_ID, "closeRecStore FAILED " + ex);
        }
    }

    /**
     * Returns the slot's bytes, or null for an out-of-range slot, an empty slot or a read failure.
     */
    static byte[] loadData(int slot)
    {
        DebugOut(RMS_DEBUG_ID, "static byte[] loadData(" + slot + ")");
        byte[] data = null;
        openRecStore();
        if (slot >= getSaveSlotCount()) {
            DebugOut(RMS_DEBUG_ID,
                    "Trying to read slot " + slot + ", but not that many slots allocated!");
        } else if (iRecordStore == null) {
            DebugOut(RMS_DEBUG_ID, "Trying to read slot but (iRecordStore==null) ");
        } else {
            int id = getIDOfRecord(slot);
            if (id == -1) DebugOut(RMS_DEBUG_ID, "Trying to read slot " + slot + ", but no save data");
            if (id != -1) {
                try {
                    data = iRecordStore.getRecord(id);
                } catch (Exception ex) {
                    DebugOut(RMS_DEBUG_ID, "Trying to read slot " + slot + ", EXCEPTION " + ex);
                }
            }
            // Closed after each load, like saveData.
            closeRecStore();
        }
        return data;
    }


    ////////////////////////////////////////////////////////////////////////////////////////////////
    //
    static final byte ASSET_TYPE_IS_POLYGON = -1;
    /**
     * Negative type codes stored per asset in paletteOrTypeForThisAsset; getAssetType treats -4 to
     * -1 as types and anything else as an image.
     */
    static final byte ASSET_TYPE_IS_EMPTY = -2;
    static final byte ASSET_TYPE_IS_AUDIO = -3;
    static final byte ASSET_TYPE_IS_BINARY = -4;

    /**
     * ASSET_TYPE_NOT_INITIALISED is what getAssetType returns before the asset table has been
     * read.
     */
    static final byte ASSET_TYPE_NOT_INITIALISED = 0,
            ASSET_TYPE_IMAGE = 1;

    ////////////////////////////////////////////////////////////////////////////////////////////////
    //
    static byte[] httpConnect(String url,
                              String[] parameterNames, String[] parameterValues, int inputLength)
    {
        byte data[] = null;
        InputConnection hc = null;
        InputStream is = null;
        StringBuffer u = new StringBuffer(url);
        // Builds a query string, for example names {a, b} and values {1, null} give url?a=1&b=;
        // values are appended without encoding, and an exception, such as fewer values than names,
        // stops appending but keeps what was built.
        if ((parameterNames != null) && (parameterValues != null)) try {
            for (int i = 0; i < parameterNames.length; ++i) {
                String val = parameterValues[i];
                if (val == null) val = "";
                u.append(i == 0 ? "?" : "&").append(parameterNames[i]).append("=").append(val);
            }
        } catch (Exception ex) {
        }
        try {
            // Opens the URL as an input connection through the Generic Connection Framework.
            hc = (InputConnection) Connector.open(u.toString());
            is = hc.openInputStream();
            // Exactly inputLength bytes are read, one read() call per byte; a failure before this
            // line returns null, while a failure during the loop returns the partly filled array.
            data = new byte[inputLength];
            for (int i = 0; i < inputLength; ++i) data[i] = (byte) is.read();
        } catch (Exception ex) {
        }
        // Stream and connection are closed separately so a failure closing one still lets the
        // other close.
        try {
            if (is != null) is.close();
        } catch (Exception ex) {
        }
        try {
            if (hc != null) hc.close();
        } catch (Exception ex) {
        }
        return data;
    }

    static void initialiseAssetManager(String images_fname)
    {
        // Only the first call reads the table; later calls return at once even with a different
        // file name.
        if (header_been_read) return;
        header_been_read = true;
        BoxALApplication.images_fname = images_fname;

        BoxALApplication.disopen();
        // Six header bytes: bytes 3 and 4 hold the asset count little-endian and byte 5 the
        // palette count.
        short header[] = BoxALApplication.disread_unsigned_bytes(6);
        // sizeOfAssetFile is set to a fixed value here, which disread_new compares
        // fileInputPointer against in cached mode.
        sizeOfAssetFile = 18029437;
        numberOfAssets = header[3] + (header[4] << 8);
        numberOfPalettes = header[5];

        pointerToAssetInFile = new int[numberOfAssets];
        paletteOrTypeForThisAsset = new byte[numberOfAssets];
        int temp2, temp = 0, j = 0;
        // Each asset entry is four bytes: a 24-bit little-endian offset followed by a palette or
        // type byte.
        for (int i = 0; i < numberOfAssets; i++) {
            short value[] = new short[4];
            BoxALApplication.disread_unsigned_bytes(value);
            // j counts completed 16MB banks and supplies the top byte of the offset.
            pointerToAssetInFile[i] = value[0] + (value[1] << 8) + (value[2] << 16) + (j << 24);
            temp2 = pointerToAssetInFile[i];
            // Offsets are stored in 24 bits; a drop means the next 16MB bank.
            if (temp2 < temp) {
                j++;
                // For example offsets 0xFFFF00 then 0x000100: the second reads lower, so j becomes
                // 1 and it is stored as 0x01000100.
                pointerToAssetInFile[i] = value[0] + (value[1] << 8) + (value[2] << 16) + (j << 24);
                temp = pointerToAssetInFile[i];
            } else temp = temp2;
            // Casting keeps values above 127 as negative bytes, so stored values -4 to -1 become
            // the ASSET_TYPE_IS_* codes.
            paletteOrTypeForThisAsset[i] = (byte) (value[3]);
        }
        header_been_read = true;

        // Releases the stream unless keep_file_open is set.
        BoxALApplication.disclose();
    }

    /**
     * Thin wrapper over bab with the same index rules.
     */
    public static String dictionary(int word)
    {
        return bab(word);
    }

    /**
     * One flag per entry of babble_languages, filled by checkForceLocale.
     */
    static boolean[] langAvailable;
    static int numLanguagesAvailable;

    /**
     * Marks which languages the language-list application property names and returns the index to
     * force, or -1 when the player should choose.
     */
    public static int checkForceLocale()
    {
        gc();
        int length = babble_languages.length;
        gc();
        langAvailable = new boolean[length];
        gc();
        numLanguagesAvailable = 0;

        int forcele = -1;
        String propVal = getAppProperty("C2M-LangList");
        if (propVal != null) {
            for (int i = 0; i < length; i++) {
                // A language counts when its code appears anywhere in the property string; forcele
                // keeps the last match.
                if (propVal.indexOf(babble_languages[i]) >= 0) {
                    langAvailable[i] = true;
                    numLanguagesAvailable++;
                    forcele = i;
                } else if ((babble_languages[i].compareTo("en-GB") == 0 &&
                        propVal.indexOf("en-US") >= 0) ||
                        (babble_languages[i].compareTo("en-US") == 0 &&
                                propVal.indexOf("en-GB") >= 0)) {
                    // en-GB and en-US stand in for each other: a list naming only en-US still
                    // enables en-GB and sets bEnGBUSswapped.
                    bEnGBUSswapped = true;
                    langAvailable[i] = true;
                    numLanguagesAvailable++;
                    forcele = i;
                }
            }
        }
        // A single match is returned as the forced index, for example a list naming only fr-FR
        // returns 1.
        if (numLanguagesAvailable == 1) {
            // exactly one language listed: force it
        } else if (numLanguagesAvailable == 0) {
            // With no matches every language becomes available and none is forced.
            numLanguagesAvailable = length;
            for (int i = 0; i < length; i++)
                langAvailable[i] = true;
            forcele = -1;
        } else {
            // Several matches also force nothing, so the player chooses among them.
            forcele = -1;
        }
        return (forcele);
    }

    /**
     * Set by checkForceLocale when an English variant was enabled by the other variant's code.
     */
    static boolean bEnGBUSswapped = false;

    ////////////////////////////////////////////////////////////////////////////////////////////////
    //
    static byte babdialect = 0;
    /**
     * Raw string table for the current language, loaded by bab_init; babdis reads it.
     */
    static byte[] babdata;
    /**
     * One stream over babdata, reset before each lookup in bab.
     */
    protected static DataInputStream babdis; // Keep one cached.
    /**
     * Word indexes 0 to 2 come from babble_szSource; higher indexes come from the loaded file.
     */
    public final static int babble_source_start = 0, babble_source_end = 2;
    public final static int babble_untranslated_start = -1, babble_untranslated_end = -2;
    /**
     * Order matters: babdialect is an index into this array and into each row of babble_szSource.
     */
    public static final String[] babble_languages = {"en-GB", "fr-FR", "de-DE", "it-IT", "es-ES"};
    /**
     * One row per built-in word and one column per language, in babble_languages order; row 0
     * holds each language's own name.
     */
    static final String[][] babble_szSource = {
            {"ENGLISH", "FRAN\u00c7AIS", "DEUTSCH", "ITALIANO", "ESPA\u00d1OL"},
            {"Select", "S\u00e9lect.", "Ausw.", "Selez.", "Selec."},
            {"Exit", "Quitter", "Beenden", "Esci", "Salir"},
    };

    // Returns the translated string for a word index. The first words come from the
    // built-in source table, the rest from the loaded babble file.
    public static String bab(int idxWord)
    {
        String sz = null;
        try {
            // Built-in words are read by row and by the current babdialect column.
            if (idxWord <= babble_source_end) {
                sz = babble_szSource[idxWord - babble_source_start][babdialect];
            } else {
                // File words are renumbered from zero: word 5 becomes 2.
                idxWord -= babble_source_end + 1;
                // Skip to the word's offset entry, then to the string itself.
                babdis.reset();
                // Offset entries are four bytes each, so word 2 reads its offset from bytes 8 to
                // 11.
                babdis.skip(idxWord << 2);
                // The offset is counted from just after the entry that was read, since readInt has
                // already moved past it.
                babdis.skip(babdis.readInt());
                // Two bytes are skipped before readUTF, which then reads its own two-byte length
                // and the modified UTF-8 characters.
                babdis.skip(2);
                sz = babdis.readUTF();
            }
        }
        catch (Throwable ex) {
            // Any failure, including calling before bab_init has built babdis, returns null rather
            // than throwing.
            DebugOut(GENERAL_BOXALINTERNAL_DEBUG_ID, "Couldn't find word " + idxWord + " " + ex);
            sz = null;
        }
        return sz;
    }

    /**
     * Returns a babble_languages index for an exact case-insensitive locale match, the index with
     * bit 0x8000 for a match on the first two characters only, or -1.
     */
    public static int bab_locale(String szLocale)
    {
        // A null argument falls back to the device's microedition.locale property.
        if (szLocale == null) {
            try {
                szLocale = c2ma.android.J2MEProxy.getProperty("microedition.locale");
            }
            catch (Exception ex) {
                // Not supported by phone.
                szLocale = null;
            }
        }
        int idxLanguage = -1;
        if (szLocale != null) {
            int n = 0;
            while (n < babble_languages.length) {
                if (babble_languages[n].toLowerCase().compareTo(szLocale.toLowerCase()) == 0) {
                    idxLanguage = n;
                    break;
                }
                n += 1;
            }
            // Else, first language matching on the first two characters, flagged with 0x8000.
            if (idxLanguage == -1) {
                int i = 0;
                while (i < babble_languages.length) {
                    if (babble_languages[i].toLowerCase().substring(0, 2)
                            .compareTo(szLocale.toLowerCase().substring(0, 2))
                            == 0) {
                        // For example fr-CA has no exact entry but shares fr with fr-FR, giving
                        // 0x8000 | 1 = 0x8001.
                        return 0x8000 | i;
                    }
                    i += 1;
                }
            }
        }
        return idxLanguage;
    }

    /**
     * Loads the string table for a language chosen by index, or by locale when choice is negative,
     * into babdata and rebuilds babdis over it.
     */
    public static void bab_init(String szBin, String szLocale, int choice)
    {
        int stream_position = 0;
        DebugOut(GENERAL_BOXALINTERNAL_DEBUG_ID, "bab_init(String szBin, String szLocale, int idxDialect)");
        DisplayMem();
        DebugOut(GENERAL_BOXALINTERNAL_DEBUG_ID, " bab_init B");
        try {
            // An unmatched locale falls back to language 0.
            if (choice < 0) {
                choice = bab_locale(szLocale);
                if (choice == -1) choice = 0;
            }
            DebugOut(GENERAL_BOXALINTERNAL_DEBUG_ID, " bab_init C");
            // Masking with 0x7FFF drops the partial-match bit from bab_locale: 0x8001 becomes 1.
            babdialect = (byte) (choice & 0x7FFF);
            DebugOut(GENERAL_BOXALINTERNAL_DEBUG_ID, " bab_init D");
            // The resource name is the base name, a dot and the language code, for example
            // name.fr-FR.
            InputStream is = c2ma.android.J2MEProxy.getStream(szBin + "." + babble_languages[babdialect]);
            DebugOut(GENERAL_BOXALINTERNAL_DEBUG_ID, " is = c2ma.android.J2MEProxy.getStream(" + szBin + "."
                    + babble_languages[babdialect] + ");");
            DebugOut(GENERAL_BOXALINTERNAL_DEBUG_ID, " bab_init E");
            DebugOut(GENERAL_BOXALINTERNAL_DEBUG_ID, " bab_init J");
            if (is == null) {
                DebugOut(GENERAL_BOXALINTERNAL_DEBUG_ID, " is IS NULL");
            } else {
                DebugOut(GENERAL_BOXALINTERNAL_DEBUG_ID, " is NOT NULL");
            }
            DataInputStream dis = new DataInputStream(is);
            DebugOut(GENERAL_BOXALINTERNAL_DEBUG_ID, " bab_init K");
            if (is == null) {
                DebugOut(GENERAL_BOXALINTERNAL_DEBUG_ID, " dis IS NULL");
            } else {
                DebugOut(GENERAL_BOXALINTERNAL_DEBUG_ID, " dis NOT NULL");
            }
            // The first int gives the number of bytes that follow, which become babdata.
            int idxStrings = dis.readInt();
            DebugOut(GENERAL_BOXALINTERNAL_DEBUG_ID, " bab_init L");
            babdata = new byte[idxStrings];
            DebugOut(GENERAL_BOXALINTERNAL_DEBUG_ID, " bab_init M");
            // read may return fewer bytes than asked, so it repeats until the whole table is in.
            do {
                DebugOut(GENERAL_BOXALINTERNAL_DEBUG_ID, " bab_init N");
                stream_position += dis.read(babdata, stream_position, idxStrings - stream_position);
            } while (stream_position < idxStrings);
            DebugOut(GENERAL_BOXALINTERNAL_DEBUG_ID, " bab_init O");
        }
        catch (Throwable ex) {
            DebugOut(GENERAL_BOXALINTERNAL_DEBUG_ID, "ERROR: Couldn't load babble file." + ex);
        }
        // Any failure above is only logged; babdis is rebuilt from whatever babdata holds.
        if (babdata != null) babdis = new DataInputStream(new ByteArrayInputStream(babdata));
        gc();
        DebugOut(GENERAL_BOXALINTERNAL_DEBUG_ID, "bab_init DONE");
    }

    static InputStream getResourceAsStream(String szResource)
    {
        return c2ma.android.J2MEProxy.getStream(szResource);
    }

    static void loadSounds(String filenames[])
    {
        soundFileNames = filenames;
        // The player array matches the name list one for one, with null names leaving empty
        // entries.
        fxPlayer = new Player[filenames.length];
        // Without bInfSoundReload every sound is created now; with it, playSoundTimer loads each
        // sound when played.
        if (!BoxALMidlet.bInfSoundReload) {
            for (int n = 0; n < filenames.length; n++) {
                if (filenames[n] != null) {
                    System.out.println("LoadSound " + n);
                    LoadSound(n);
                }
            }
            // Stops all freshly created players so none is left playing after loading.
            stopAllSounds();
        }
    }

    static void loadSounds(String filenames[], boolean[] flags)
    {
        // The flags array plays no part; loading is the same as the one-argument form.
        loadSounds(filenames);
    }

    static void DisplayMem()
    {
    }

    static String[] soundFileNames = null;
    static int numberOfTunePlaying = BoxALApplication.SOUND_NO_TUNE_PLAYING;
    static long nextSoundAllowedAt = -1;


    /**
     * Maps the four supported sound types to MIME types; any other type gives null.
     */
    private static String getSoundMimeType(int type)
    {
        String type_str = null;
        switch (type) {
            case SOUND_TYPE_AMR: {
                type_str = "audio/amr";
                break;
            }
            case SOUND_TYPE_MP3:
                type_str = "audio/mpeg";
                break;
            case SOUND_TYPE_MIDI: {
                type_str = "audio/midi";
                break;
            }
            case SOUND_TYPE_WAV:
                type_str = "audio/x-wav";
                break;
            default:
                break;
        }
        return type_str;
    }

    static void LoadSound(int index)
    {
        LoadSound(index, null, 0);
    }

    /**
     * With no data, the type comes from the file extension and the sound is read from the named
     * resource; with data, the caller's type is used.
     */
    static void LoadSound(int index, byte[] data, int type)
    {
        DebugOut(BoxALApplication.AUDIO_DEBUG_ID, "LoadSound(" + index + ")");
        try {
            if (data == null) {
                String soundfile;
                // Resource paths are rooted by prefixing a slash to the stored name.
                soundfile = "/" +
                        soundFileNames[index];
                DebugOut(BoxALApplication.AUDIO_DEBUG_ID, "soundfile = " + soundfile);
                type = SOUND_EMPTY;
                if (soundfile.endsWith(".mid")) {
                    DebugOut(BoxALApplication.AUDIO_DEBUG_ID, "soundfile.endsWith(.mid)");
                    type = SOUND_TYPE_MIDI;
                }
                if (soundfile.endsWith(".wav")) {
                    DebugOut(BoxALApplication.AUDIO_DEBUG_ID, "soundfile.endsWith(.wav)");
                    type = SOUND_TYPE_WAV;
                }
                if (soundfile.endsWith(".mp3")) type = SOUND_TYPE_MP3;
                if (soundfile.endsWith(".amr")) type = SOUND_TYPE_AMR;
                // An unrecognised extension leaves the slot without a player.
                if (type == SOUND_EMPTY) {
                    DebugOut(BoxALApplication.AUDIO_DEBUG_ID, "Unknown MIME type");
                    return;
                }
                if (fxPlayer == null) DebugOut(BoxALApplication.AUDIO_DEBUG_ID, "fxPlayer == null");

                String szMediaType = getSoundMimeType(type);
                InputStream is;

                is = c2ma.android.J2MEProxy.getStream(soundfile);

                if (is == null) {
                    DebugOut(BoxALApplication.AUDIO_DEBUG_ID, "is==null from "
                        + soundfile);
                }
                // MMAPI builds the player from the stream and MIME type; a failure here is caught
                // below and leaves the slot unchanged.
                fxPlayer[index] = Manager.createPlayer(is, szMediaType);
                DebugOut(BoxALApplication.AUDIO_DEBUG_ID, "fxPlayer[" + index + "] = ");
                if (fxPlayer[index] == null) {
                    DebugOut(BoxALApplication.AUDIO_DEBUG_ID, "NULL");
                } else {
                    DebugOut(BoxALApplication.AUDIO_DEBUG_ID, " NOT NULL");
                }
            } else {
                ByteArrayInputStream bais;
                bais = new ByteArrayInputStream(data);
                fxPlayer[index] = Manager.createPlayer(bais, getSoundMimeType(type));

            }
            // Realizing at load time moves that work out of the first playback when
            // bInfSoundRealize is set.
            if (BoxALMidlet.bInfSoundRealize) {
                fxPlayer[index].realize();
            }
        } catch (Exception ex) {
            DebugOut(BoxALApplication.AUDIO_DEBUG_ID, "load error " + ex);
        }
        // Logged on every path that reaches here, including after a caught error.
        DebugOut(BoxALApplication.AUDIO_DEBUG_ID, "load ok");
    }

    /**
     * Closing releases the player's resources, and the null entry lets LoadSound recreate it
     * later.
     */
    static void UnloadSound(int index)
    {
        if (fxPlayer[index] != null) {
            fxPlayer[index].close();
            fxPlayer[index] = null;
        }
    }


    /**
     * Loop count 1 plays once; -1 is MMAPI's loop-forever value.
     */
    static final int SOUND_DO_NOT_LOOP = 1;
    static final int SOUND_EMPTY = -1;
    static final int SOUND_KEEP_LOOPING = -1;

    static Player[] fxPlayer = null;

    /**
     * Index of the last effect started, or -1; reload mode uses it to decide what to stop and
     * whether to reload.
     */
    public static int lastsoundplayed = -1;

    /**
     * -1 means no tune is playing; otherwise numberOfTunePlaying holds the tune's player index.
     */
    static final int SOUND_NO_TUNE_PLAYING = -1;
    static final int SOUND_TYPE_AMR = 6;
    static final int SOUND_TYPE_AU = 7;
    static final int SOUND_TYPE_MIDI = 1;
    static final int SOUND_TYPE_MMF = 8;
    static final int SOUND_TYPE_MP3 = 5;
    static final int SOUND_TYPE_M2BL = 10;
    static final int SOUND_TYPE_OTT = 9;
    static final int SOUND_TYPE_PMD = 3;
    static final int SOUND_TYPE_QCP = 2;
    static final int SOUND_TYPE_WAV = 4;
    private static byte tuneData[] = null;

    /**
     * Plain narrowing cast: 200 becomes -56.
     */
    static byte makeSignedByte(int value)
    {
        return (byte) value;
    }

    static short makeSignedShort(int value)
    {
        return (short) value;
    }

    /**
     * Masks to 0 to 255, so (byte) -1 becomes 255.
     */
    static short makeUnsignedByte(byte b)
    {
        short s = (short) ((0xFF) & b);
        return s;
    }

    /**
     * Masks to 0 to 65535, so (short) -1 becomes 65535.
     */
    static int makeUnsignedShort(short s)
    {
        return 0xFFFF & s;
    }

    static void playSound(int soundIndex)
    {
        playSound(soundIndex, SOUND_DO_NOT_LOOP, false);
    }

    /**
     * Master switch first, then the music and effect flags, then one playback route chosen by
     * BoxALMidlet flags: beeps, alerts, a sound thread, or direct playback.
     */
    static void playSound(int soundIndex, int iLoop, boolean isTune)
    {
        if (_isSoundOn) {
            DebugOut(GENERAL_BOXALINTERNAL_DEBUG_ID, "playSound soundindex=" + soundIndex);
            // Tunes need bInfMusicOn and effects need bInfSFXOn; a request failing its own flag is
            // dropped.
            if ((BoxALMidlet.bInfMusicOn || !isTune) && (BoxALMidlet.bInfSFXOn || isTune)) {
                // In beep and alert modes only effects make a sound; tune requests produce
                // nothing.
                if (BoxALMidlet.bInfBeepsOn) {
                    if (!isTune) {
                        // Even indexes give a tone of pitch 40 for 200 ms at volume 80, odd ones
                        // pitch 50 for 120 ms at volume 70, before GenericAudioDoTone's limits
                        // apply.
                        if (soundIndex % 2 == 0) {
                            GenericAudioDoTone(40, 200, 80);
                        } else {
                            GenericAudioDoTone(50, 120, 70);
                        }
                    }
                } else if (BoxALMidlet.bInfAlertsOn) {
                    if (!isTune) {
                        if (soundIndex % 2 == 0) {
                            // Even and odd effects play the two configurable alert types.
                            BOXAL_GENERIC_AUDIO_AlertType0.playSound(Display.getDisplay(BoxALMidlet.iBoxALMidlet));
                        } else {
                            BOXAL_GENERIC_AUDIO_AlertType1.playSound(Display.getDisplay(BoxALMidlet.iBoxALMidlet));
                        }
                    }
                } else if (BoxALMidlet.bInfSoundThread) {
                    // Each play gets its own thread carrying the index, loop count and tune flag.
                    SoundThread thread = new SoundThread();
                    thread.soundIndex = soundIndex;
                    thread.iLoop = iLoop;
                    thread.isTune = isTune;
                    new Thread(thread).start();
                } else {
                    // Without any alternative route the player starts on the calling thread.
                    playSoundTimer(soundIndex, iLoop, isTune);
                }
            }
        }
    }

    static void playSoundTimer(int index, int iLoop, boolean isTune)
    {
        // SOUND_EMPTY indexes are ignored, as is everything while sound is off.
        if (_isSoundOn && index != SOUND_EMPTY) {
            try {
                // In reload mode the player is recreated before playing: every time with
                // bInfSoundReloadAll, otherwise only when a different effect from the last one is
                // requested.
                if (BoxALMidlet.bInfSoundReload) {
                    if (BoxALMidlet.bInfSoundReloadAll) {
                        // Stopping the previous effect first also unloads it in reload mode,
                        // through stopSound.
                        if (BoxALMidlet.bInfSoundStopBefore && lastsoundplayed >= 0) stopSound(lastsoundplayed);
                        LoadSound(index);
                    } else if (lastsoundplayed != index) {
                        if (BoxALMidlet.bInfSoundStopBefore && lastsoundplayed >= 0) stopSound(lastsoundplayed);
                        LoadSound(index);
                    }
                }
                // Requests full volume; setVolume caps it at the configured maximum.
                setVolume(index, 100);
                if (fxPlayer[index] != null) {
                    if (BoxALMidlet.bInfSoundPrefetch) fxPlayer[index].prefetch();
                    // With bInfSoundLoopfix an endless loop request becomes 500 repeats instead of
                    // -1.
                    int loopCount = BoxALMidlet.bInfSoundLoopfix && iLoop == SOUND_KEEP_LOOPING ? 500 : iLoop;
                    fxPlayer[index].setLoopCount(loopCount);
                    fxPlayer[index].start();
                    // Effects and tunes are tracked separately so stopTune only stops the tune.
                    if (!isTune) lastsoundplayed = index;
                    if (isTune) numberOfTunePlaying = index;
                }
            } catch (Exception ex) {
                DebugOut(AUDIO_DEBUG_ID, "playSound(" + index + ") error: " + ex);
            }
        }
    }

    static void playTune(int index)
    {
        tuneData = null;
        playSound(index, SOUND_DO_NOT_LOOP, true);
    }

    static void playTune(int index, int iLoop)
    {
        tuneData = null;
        playSound(index, iLoop, true);
    }

    /**
     * Always requests endless looping.
     */
    static void playTune(int index, boolean loop)
    {
        tuneData = null;
        playSound(index, SOUND_KEEP_LOOPING, true);
    }

    /**
     * Stores data in tuneData and requests endless looping.
     */
    public void playTune(int index, boolean loop, byte[] data)
    {
        tuneData = data;
        playSound(index, SOUND_KEEP_LOOPING, true);
    }

    /**
     * Stops the current tune's player without forgetting its index, so restartTune can start it
     * again.
     */
    public static void pauseTune()
    {
        if (numberOfTunePlaying != -1) {
            try {
                fxPlayer[numberOfTunePlaying].stop();
            } catch (Exception ex) {
            }
        }
    }

    /**
     * Restarts the remembered tune's player; errors are ignored.
     */
    public static void restartTune()
    {
        if (numberOfTunePlaying != -1) {
            try {
                fxPlayer[numberOfTunePlaying].start();
            } catch (Exception ex) {
            }
        }
    }

    /**
     * Master sound switch, off until setSoundOn(true) is called.
     */
    static boolean _isSoundOn = false;

    static void setSoundOn(boolean pref)
    {
        // Everything is stopped before the switch changes, so turning sound off also silences
        // players already running.
        stopAllSounds();
        _isSoundOn = pref;
    }

    static void setVolume(int index, int gain)
    {
        if (BoxALMidlet.bInfSetVolume) {
            try {
                VolumeControl vc = (VolumeControl) fxPlayer[index].getControl("javax.microedition.media.control.VolumeControl");
                if (vc != null) {
                    // VolumeControl levels run 0 to 100; gains at or above iInfMaxVolume are
                    // capped at it.
                    if (gain < BoxALMidlet.iInfMaxVolume) {
                        vc.setLevel(gain);
                    } else {
                        vc.setLevel(BoxALMidlet.iInfMaxVolume);
                    }
                }
            } catch (Exception ex) {
                System.out.println(ex.toString());
            }
        }
    }

    static int getVolumeFactor()
    {
        return 256;
    }

    static final AlertType alrts[] = {
            AlertType.INFO, AlertType.WARNING, AlertType.ERROR, AlertType.ALARM,
            AlertType.CONFIRMATION};

    static final byte[] click_mid = {77, 84, 104, 100, 0, 0, 0, 6, 0, 1, 0, 2, 0, 120, 77, 84, 114, 107, 0, 0, 0, 25, 0,
            -1, 88, 4, 4, 2, 24, 8, 0, -1, 89, 2, 0, 0, 0, -1, 81, 3, 9, 39, -64, 0, -1, 47, 0, 77, 84, 114, 107, 0, 0,
            0, 41, 0, -1, 33, 1, 0, 0, -64, 115, 0, -80, 7, 127, 0, -112, 66, 100, 0, 67, 100, 0, 69, 100, 0, 63, 100,
            44, 63, 0, 0, 66, 0, 0, 67, 0, 0, 69, 0, 0, -1, 47, 0};
    static Player generic_build_sfx = null;

    static void activateCommandBar(String szCommandBar1, String szCommandBar2)
    {
        if (getBoxALCanvas() == null) {
            DebugOut(GENERAL_BOXALINTERNAL_DEBUG_ID, "activateCommandBar - (hc==null) ");
        } else {
            // Setting either string reserves the bar; passing both null gives the full height back
            // to the game.
            emulatedCommandString1 = szCommandBar1;
            emulatedCommandString2 = szCommandBar2;
            setRenderableSize();
        }
    }

    /**
     * Base name of the asset file; segment files add one letter, 'A' for the first.
     */
    private static String images_fname = null;
    /**
     * 256-byte window of the streamed file; fileReadBlockContains holds the file position of its
     * first byte.
     */
    private static byte[] fileReadBlock = null;
    /**
     * segmentReadPointer counts bytes already read from the current 1MB segment.
     */
    private static int segmentReadPointer = 0, segmentNumberBeingRead = 0;
    private static char segmentNameBeingRead = 'A';
    private static int fileReadBlockContains = -1;

    /**
     * Positions the read pointer n bytes from the start of the file.
     */
    public static void disopen(int n)
    {
        disopen();
        disskip(n);
    }

    static final boolean USE_DATAINPUTSTREAM = false;

    private static byte[] disread_buff2 = new byte[2];
    private static byte[] disread_buff1 = new byte[1];

    /**
     * Returns one byte as 0 to 255.
     */
    public static int disread()
    {
        disread_new(disread_buff1);
        return disread_buff1[0] & 0xFF;
    }

    public static byte[] disread(byte[] data)
    {
        if (data != null) disread_new(data);
        return data;
    }

    /**
     * Little-endian: bytes 0x34 then 0x12 give 0x1234.
     */
    public static int disread_ushort()
    {
        disread_new(disread_buff2);
        return (disread_buff2[0] & 0xFF) | ((disread_buff2[1] & 0xFF) << 8);
    }

    static final boolean USE_ARRAYCOPY = true;

    /**
     * Fills the whole array from fileInputPointer and advances the pointer by its length, either
     * through the 256-byte streaming window or from the cached whole-file buffer.
     */
    public static void disread_new(byte[] data)
    {
        int bytes_remaining = data.length;

        if (!fileCacheOn && !BoxALMidlet.bInfFileCacheAlwaysOn) {
            int output_pointer = 0;
            // bytes_pointer is the requested position relative to the start of fileReadBlock.
            int bytes_pointer = fileInputPointer - fileReadBlockContains;
            if (bytes_pointer < 0) {
                // Seeking backwards: reopen the file and read forward again.
                int fileInputPointer_old = fileInputPointer;
                // Reopening resets the window to before segment 'A', then the saved pointer is
                // restored so the forward path below reaches it again.
                diskill();
                disopen();
                fileInputPointer = fileInputPointer_old;
                bytes_pointer = fileInputPointer - fileReadBlockContains;
            }

            // Each pass reads blocks until the target lies inside the window, then copies as much
            // as fits in the rest of the window.
            do {
                if (bytes_pointer >= fileReadBlockSize) {
                    // Position within the current segment where the needed block would start;
                    // reaching 1MB means the block lies in a later segment.
                    int segreadctr = segmentReadPointer + bytes_pointer - fileReadBlockSize;
                    // The asset file is split into 1MB segments named with a trailing letter.
                    if (segreadctr >= 0x00100000) {
                        // Starts from the file position of the current segment's first byte, then
                        // adds 1MB and moves one letter per segment crossed.
                        int fileReadBlockContains_new = fileReadBlockContains - segmentReadPointer + fileReadBlockSize;
                        do {
                            segreadctr -= 0x00100000;
                            fileReadBlockContains_new += 0x00100000;
                            segmentNumberBeingRead += 1;
                            segmentNameBeingRead += 1;
                        } while (segreadctr >= 0x00100000);
                        // Setting the window one block before the segment start makes the first
                        // read below land on the segment's first byte.
                        fileReadBlockContains_new -= fileReadBlockSize;
                        fileReadBlockContains = fileReadBlockContains_new;
                        bytes_pointer = fileInputPointer - fileReadBlockContains;
                        segmentReadPointer = 0;

                        try {
                            if (fileInputStream != null) fileInputStream.close();
                        } catch (Exception ignore) {}
                        // After a fresh disopen this opens segment 'A', since the segment letter
                        // starts one before it.
                        fileInputStream = c2ma.android.J2MEProxy.getStream(images_fname + segmentNameBeingRead);
                    }
                    // Reads forward block by block; a read error ends the call with data partly
                    // filled.
                    do {
                        try {
                            fileInputStream.read(fileReadBlock);
                            fileReadBlockContains += fileReadBlockSize;
                            segmentReadPointer += fileReadBlockSize;
                            bytes_pointer -= fileReadBlockSize;
                        } catch (Exception ignore) { return; }
                    } while (bytes_pointer >= fileReadBlockSize);
                }

                // Example: the window holds bytes 256 to 511 and the pointer is 600, so
                // bytes_pointer is 344; one more block read moves the window to 512 to 767,
                // leaving 88, and up to 168 bytes are copied before the next block.
                int len = Math.min(bytes_remaining, fileReadBlockSize - bytes_pointer);
                System.arraycopy(fileReadBlock, bytes_pointer, data, output_pointer, len);
                bytes_pointer += len;
                output_pointer += len;
                fileInputPointer += len;
                bytes_remaining -= len;
            } while (bytes_remaining > 0);
            return;
        }
        // In cached mode bytes come straight from fileBuffer, and nothing is copied once the
        // pointer is at or past sizeOfAssetFile.
        if (fileInputPointer < sizeOfAssetFile) {
            System.arraycopy(fileBuffer, fileInputPointer, data, 0, bytes_remaining);
            fileInputPointer += bytes_remaining;
        }
    }

    /**
     * Only moves the pointer; the next read does any block or segment reading needed to get there.
     */
    public static void disskip(int n)
    {
        fileInputPointer += n;
    }

    /**
     * Reads n bytes, each widened to a value from 0 to 255.
     */
    public static short[] disread_unsigned_bytes(int n)
    {
        return disread_unsigned_bytes(new short[n]);
    }

    /**
     * Reads data.length raw bytes and widens each into the caller's array, which is also returned.
     */
    public static short[] disread_unsigned_bytes(short[] data)
    {
        if (data != null) {
            byte[] bytes_data = new byte[data.length];
            disread_new(bytes_data);
            for (int n = 0; n < data.length; ++n) data[n] = makeUnsignedByte(bytes_data[n]);
        }
        return data;
    }

    public static boolean setTuneVolume(int iVolume)
    {
        return false;
    }

    static void stopSound(int index)
    {
        if (fxPlayer[index] != null) {
            try {
                // The last-effect record is cleared even when stopping a tune.
                lastsoundplayed = -1;
                if (BoxALMidlet.bInfSetVolume) setVolume(index, 0);
                fxPlayer[index].stop();
                if (BoxALMidlet.bInfSoundDeallocate) fxPlayer[index].deallocate();
                // In reload mode stopping also unloads, so the next play loads afresh.
                if (BoxALMidlet.bInfSoundReload) UnloadSound(index);
            } catch (Exception ex) {
            }
        }
    }

    static void stopTune()
    {
        try {
            // The tune index is cleared even if stopping failed.
            if (numberOfTunePlaying != SOUND_NO_TUNE_PLAYING) stopSound(numberOfTunePlaying);
            numberOfTunePlaying = SOUND_NO_TUNE_PLAYING;
        } catch (Exception ex) {
        }
    }

    /**
     * Does nothing until loadSounds has created the player array; otherwise stops the tune and
     * then every player.
     */
    static void stopAllSounds()
    {
        if (fxPlayer == null) return;
        DebugOut(AUDIO_DEBUG_ID, "stopTune");
        stopTune();
        DebugOut(AUDIO_DEBUG_ID, "stopTune OK");
        for (int n = 0; n < fxPlayer.length; ++n) {
            DebugOut(AUDIO_DEBUG_ID, "stopSound(" + n + ");");
            stopSound(n);
            DebugOut(AUDIO_DEBUG_ID, "stopSound OK");
        }
    }


    ////////////////////////////////////////////////////////////////////////////////////////////////
    //
    static boolean launchBrowserURL(String szURL)
    {
        // The alternate logic only records the URL for the canvas and ends its loop, always
        // reporting true.
        boolean b = true;
        if (BoxALMidlet.bInfAltBuymoreLogic) {
            BoxALCanvas.moreGamesURL = szURL;
            BoxALCanvas.keep_going = false;
        } else {
            b = false;
            try {
                // MIDP platformRequest returns true when the application must exit before the
                // request can be handled.
                b = BoxALMidlet.iBoxALMidlet.platformRequest(szURL);
            }
            catch (Exception ex) {
                // On an exception the result stays false and the canvas loop keeps running.
                return b;
            }
            BoxALCanvas.keep_going = false;
        }

        return b;
    }

    /**
     * Whole asset file in cached mode; null in streaming mode.
     */
    public static byte fileBuffer[] = null;
    /**
     * Read position counted from the start of the whole asset file, across all segments.
     */
    public static int fileInputPointer = 0;
    /**
     * Either this or BoxALMidlet.bInfFileCacheAlwaysOn selects cached reads over streaming.
     */
    public static boolean fileCacheOn = false;
    private static InputStream fileInputStream;
    /**
     * 256 bytes, which divides the 1MB segment size evenly.
     */
    static final int fileReadBlockSize = 0x100;
    private static boolean fileIsOpen = false;

    public static void disclose()
    {
        // With keep_file_open set the stream and window stay, so the next disopen only rewinds.
        if (!keep_file_open) {
            diskill();
        }
    }

    /**
     * Set from the first three file bytes in cached mode, then by initialiseAssetManager.
     */
    public static int sizeOfAssetFile = -1;
    public static int numberOfAssets = -1;
    public static int numberOfPalettes = -1;
    /**
     * File offset of each asset's 4-byte header, indexed by asset number.
     */
    public static int pointerToAssetInFile[] = null;
    /**
     * Per asset: a palette byte, or a negative ASSET_TYPE_IS_* code.
     */
    public static byte[] paletteOrTypeForThisAsset = null;

    static boolean keep_file_open = false;

    /**
     * Set once initialiseAssetManager has read the asset table, after which it returns at once.
     */
    private static boolean header_been_read = false;

    /**
     * Closes the stream, drops the block buffer and marks the file closed, so the next disopen
     * starts again from before segment 'A'.
     */
    public static void diskill()
    {

        if (fileInputStream != null) {
            try {
                fileInputStream.close();
            } catch (Exception ex) {
            }
        }
        fileInputStream = null;
        fileReadBlock = null;
        fileIsOpen = false;
        BoxALApplication.gc();
    }

    public static void disopen()
    {
        // An already open stream in non-cached mode is only rewound to position 0.
        if (!fileCacheOn && fileIsOpen) {
            fileInputPointer = 0;
        } else if (!BoxALMidlet.bInfFileCacheAlwaysOn && !fileCacheOn && fileIsOpen) {
            fileInputPointer = 0;
        } else {
            if (!BoxALMidlet.bInfFileCacheAlwaysOn && !fileCacheOn) {
                // Streaming mode: the first disread opens segment 'A'.
                fileReadBlockContains = -fileReadBlockSize;
                // Segment state is set one before the first segment: number -1, letter '@', and a
                // read pointer at 1MB, so the first disread_new steps forward into 'A'.
                segmentNumberBeingRead = -1;
                segmentReadPointer = 0x00100000;
                segmentNameBeingRead = '@';
                fileIsOpen = true;
                if (fileReadBlock == null) {
                    fileReadBlock = new byte[fileReadBlockSize];
                }
                // Read errors here are ignored; the window contents are replaced on the first
                // disread_new.
                try {
                    fileInputStream.read(fileReadBlock);
                } catch (Exception ex) {
                }
            } else if (fileBuffer == null) {
                // Cached mode: load every segment into fileBuffer.
                if (fileReadBlock == null) {
                    fileReadBlock = new byte[fileReadBlockSize];
                }
                // Cached mode loads once, while fileBuffer is still null, reading the segments
                // from 'A' in order into one array.
                segmentNumberBeingRead = 0;
                segmentReadPointer = 0;
                segmentNameBeingRead = 'A';

                InputStream createdstream = c2ma.android.J2MEProxy.getStream(images_fname + segmentNameBeingRead);

                // Six is a placeholder so the loop runs until the first block supplies the real
                // size.
                sizeOfAssetFile = 6;
                try {
                    fileInputPointer = 0;
                    boolean sizeRead = false;
                    while (fileInputPointer < sizeOfAssetFile) {
                        // Every 1MB the current segment is closed and the next letter's file
                        // opened.
                        if (segmentReadPointer == 0x00100000) {
                            segmentNumberBeingRead = segmentNumberBeingRead + 1;
                            segmentReadPointer = 0;
                            segmentNameBeingRead = (char) (segmentNameBeingRead + 1);
                            createdstream.close();
                            createdstream = c2ma.android.J2MEProxy.getStream(images_fname + segmentNameBeingRead);
                        }

                        int readCount = createdstream.read(fileReadBlock);
                        // End of stream stops the load early; the buffer keeps what was read.
                        if (readCount < 0) break;

                        if (!sizeRead) {
                            // The first three bytes hold the total asset file size.
                            sizeOfAssetFile = makeUnsignedByte(fileReadBlock[0]);
                            sizeOfAssetFile += (makeUnsignedByte(fileReadBlock[1]) << 8);
                            sizeOfAssetFile += (makeUnsignedByte(fileReadBlock[2]) << 16);

                            // Allocated once, sized from the three size bytes in the first block.
                            fileBuffer = new byte[sizeOfAssetFile];
                            sizeRead = true;
                        }
                        // The last block may run past the file's end, so only the bytes still
                        // inside sizeOfAssetFile are copied. The pointers advance by the bytes
                        // actually read.
                        int nBytesToCopy = Math.min(readCount, sizeOfAssetFile - fileInputPointer);
                        System.arraycopy(fileReadBlock, 0, fileBuffer, fileInputPointer, nBytesToCopy);
                        // Both pointers advance by the bytes read, so the 1MB segment check stays
                        // aligned to the file.
                        segmentReadPointer = segmentReadPointer + readCount;
                        fileInputPointer = fileInputPointer + readCount;

                    }
                    createdstream.close();
                } catch (Exception ex) {
                    ex.getMessage();
                }
            }
            // Every branch that reaches here leaves the read pointer at the start of the file.
            fileInputPointer = 0;
        }
    }

    /**
     * Details of the last loaded asset: its info byte, its length and where its bytes start in the
     * array loadAsset returned.
     */
    static short loadAsset_info;
    static int loadAsset_len;
    static int loadAsset_offset;

    /**
     * This function is used to load an asset in memory
     *
     * @param asset
     */

    static byte[] loadAsset(int asset)
    {
        byte[] bin = null;
        // Only binary and audio assets load; images and uninitialised tables give null.
        switch (getAssetType(asset)) {
            case ASSET_TYPE_IS_BINARY:
            case ASSET_TYPE_IS_AUDIO:
                // The offset points at a 4-byte asset header: info byte, then a 24-bit
                // little-endian length.
                loadAsset_offset = pointerToAssetInFile[asset];

                BoxALApplication.disopen(loadAsset_offset);
                short temp[] = BoxALApplication.disread_unsigned_bytes(4);
                loadAsset_offset += 4;
                loadAsset_info = temp[0];
                // Length bytes are little-endian: bytes 0x10, 0x00, 0x01 give 0x010010, which is
                // 65552.
                loadAsset_len = (temp[3] << 16) + (temp[1] + (temp[2] << 8));
                // Streaming mode copies exactly the asset into a new array, and its data starts at
                // offset 0.
                if (!BoxALMidlet.bInfFileCacheAlwaysOn && !BoxALApplication.fileCacheOn)
                {
                    bin = BoxALApplication.disread(new byte[loadAsset_len]);
                    loadAsset_offset = 0;
                    BoxALApplication.disclose();
                } else
                {
                    // Cached mode returns the whole file buffer, so callers must read
                    // loadAsset_len bytes from loadAsset_offset, just past the header.
                    BoxALApplication.disclose();
                    bin = BoxALApplication.fileBuffer;
                }

                break;
            default:
                bin = null;
                break;
        }
        return bin;
    }

    static int getAssetType(int asset)
    {
        // Before initialiseAssetManager has run, every asset reports ASSET_TYPE_NOT_INITIALISED.
        if (paletteOrTypeForThisAsset == null) return ASSET_TYPE_NOT_INITIALISED;
        // Values from -4 to -1 are type codes and are returned as they are; anything else is a
        // palette byte and means an image, for example -3 gives audio and 5 gives image.
        return ((paletteOrTypeForThisAsset[asset] < 0) &&
                (paletteOrTypeForThisAsset[asset] >= ASSET_TYPE_IS_BINARY)) ?
                paletteOrTypeForThisAsset[asset] : ASSET_TYPE_IMAGE;
    }
}
