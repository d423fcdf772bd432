/*
 * Keeps an on-screen debug console: a fixed array of text lines drawn in white inside a black box
 * over the top third of a canvas, with each drawn line also echoed to standard output. setRefs
 * must run first and stores the Graphics and Canvas that draw and every out overload rely on; both
 * throw NullPointerException otherwise. The out overloads turn their argument into a string and
 * put it in the first empty slot. When the buffer is full, the oldest line is dropped and the rest
 * move up, so the newest line is always last. setConsoleBuffer replaces the buffer with an empty
 * one of a new size.
 */
package c2ma.android.GovernorOfPoker.wqvga1;

import javax.microedition.io.StreamConnection;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class ConsoleUtil {

    private static StreamConnection conn = null;

    private static String connectionURL = "btspp://localhost:8ce5deaec89311de9138002219e9a24b;authenticate=false;encrypt=false;name=RFCOMM Server";

    /**
     * Capacity of the line buffer. shiftArray sizes its copy from this, so it must match
     * lines.length; setConsoleBuffer keeps the two in step.
     */
    private static int noLines = 8; // Total lines to be rendered

    private static String lines[] = new String[noLines];
    private static Font font = Font.getFont(Font.FACE_SYSTEM,
            Font.STYLE_PLAIN, Font.SIZE_SMALL);

    /**
     * Vertical step between drawn lines: the font height plus 2 pixels of spacing.
     */
    private static int fontHeight = font.getHeight() + 2;

    private static Graphics gRef = null;
    private static Canvas refCan = null;
    /**
     * Captured once in setRefs; draw uses this width but reads the canvas height on every call.
     */
    private static int width = 0;
    private static int height = 0;

    public ConsoleUtil() {
    }

    /**
     * Draws the lines in order and stops at the first null slot, so only the filled prefix
     * appears. The clip is left set to the box, and later drawing through the same Graphics stays
     * inside it until the caller resets the clip.
     */
    public static void draw() {
        if (gRef == null || refCan == null) {
            throw new NullPointerException(
                    "Please set the references of Graphics and canvas objects in ConsoleUtil class before calling this");
        }
        // Black box
        gRef.setColor(0x00000000);

        gRef.fillRect(0, 0, width, refCan.getHeight() / 3);

        gRef.setClip(0, 0, width, refCan.getHeight() / 3);

        int fromX = 2;
        int fromY = 3;

        for (int i = 0; i < lines.length; i++) {
            if (lines[i] != null) {
                gRef.setColor(0x00FFFFFF);
                gRef.drawString(lines[i], fromX, fromY,
                        Graphics.TOP | Graphics.LEFT);
                fromY += fontHeight;

                // Also print to the standard output console
                System.out.println(i + ": " + lines[i]);

            } else {
                break;
            }
        }

    }

    /**
     * Example with 8 slots all full: at i=0 the last slot is non-null, so slot 0 is cleared and
     * shiftArray compacts the 7 remaining lines into slots 0..6. The loop then passes slots 1..6,
     * finds slot 7 empty and stores the new text there. A null argument is stored as "null"; a
     * non-String is stored through its toString.
     */
    public static void out(Object inObj) {

        if (gRef == null || refCan == null) {
            throw new NullPointerException(
                    "Please set the references of Graphics and canvas objects in ConsoleUtil class before calling this");
        }

        for (int i = 0; i < lines.length; i++) {
            if (lines[i] == null) {
                if (inObj == null) {
                    lines[i] = "null";
                    break;
                }
                // The cast succeeds for String input; any other type throws ClassCastException,
                // and the catch stores toString() instead.
                try {
                    lines[i] = (String) inObj;
                    break;
                } catch (ClassCastException e) {
                    lines[i] = inObj.toString();
                    break;
                }
            } else if (lines[lines.length - 1] != null) {
                // Reach end of string, make space for new line
                lines[0] = null;
                lines = shiftArray(lines);
            }

        }

    }

    public static void out(long inLong) {
        out(String.valueOf(inLong));
    }

    public static void out(int inInt) {
        out(String.valueOf(inInt));
    }

    public static void out(boolean inBool) {
        out(String.valueOf(inBool));
    }

    public static void out(char[] charA) {
        out(String.valueOf(charA));
    }

    /**
     * Clears all lines and sets the max number of lines to be drawn in one
     * frame
     */
    public static void setConsoleBuffer(int noLnes) {
        // Everything already logged is discarded, not carried over into the new buffer.
        lines = null;
        noLines = noLnes;
        lines = new String[noLines];
    }

    /**
     * This must be called before this class is used! Initialize with this
     * method before use!
     */
    public static void setRefs(Graphics g, Object canvasObj) {

        // Only the first call takes effect; once both references are set, later calls with another
        // Graphics or canvas change nothing.
        if (gRef == null && refCan == null) {
            gRef = g;
            refCan = (Canvas) canvasObj;

            // The small system font is set here once, so draw relies on the Graphics keeping it.
            gRef.setFont(font);

            width = refCan.getWidth();
            height = refCan.getHeight();
        }

    }

    /**
     * Shifts all items down to top if top item == null
     */
    private static String[] shiftArray(String[] inSA) {

        // Moves the non-null entries to the front in their original order, which leaves the empty
        // slots at the end. If slot 0 holds a line, the same array is returned unchanged.
        if (inSA[0] == null) {
            String[] tempSA = new String[noLines];
            int tempSAPos = 0;

            for (int i = 0; i < tempSA.length; i++) {
                if (inSA[i] != null) {
                    tempSA[tempSAPos] = inSA[i];

                    tempSAPos++;
                }
            }
            inSA = tempSA;
        }

        return inSA;
    }

    public static void stdOut(Object inObj) {
        System.out.println(inObj);
    }

}
