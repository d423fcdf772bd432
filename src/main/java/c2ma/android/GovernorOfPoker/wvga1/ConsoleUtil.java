/*
 * Keeps an on-screen text console for debugging: out() adds lines to a fixed-size buffer of
 * strings, and draw() paints them in the top third of the canvas and echoes each to standard
 * output. setRefs must run before out or draw, since both throw NullPointerException until the
 * Graphics and Canvas references are set. When the buffer is full, each new line drops the oldest
 * one and moves the rest up by one.
 */
package c2ma.android.GovernorOfPoker.wvga1;

import javax.microedition.io.StreamConnection;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

final public class ConsoleUtil {
    private static StreamConnection conn = null;
    private static String connectionURL = "btspp://localhost:8ce5deaec89311de9138002219e9a24b;authenticate=false;encrypt=false;name=RFCOMM Server";
    private static int noLines = 8;
    private static String[] lines = new String[noLines];
    private static Font font = Font.getFont(Font.FACE_SYSTEM, 0, Font.SIZE_SMALL);
    /**
     * Two pixels of spacing are added to the font height, so this is the vertical step between
     * drawn lines.
     */
    private static int fontHeight = font.getHeight() + 2;
    private static Graphics gRef = null;
    private static Canvas refCan = null;
    private static int width = 0;
    private static int height = 0;

    /**
     * Paints a black band over the top third of the canvas and clips to it, then draws buffered
     * lines in white from y=3 downward. It stops at the first null slot.
     */
    public static void draw() {
        if (gRef == null || refCan == null) {
            throw new NullPointerException("Please set the references of Graphics and canvas objects in ConsoleUtil class before calling this");
        }
        gRef.setColor(0);
        gRef.fillRect(0, 0, width, refCan.getHeight() / 3);
        gRef.setClip(0, 0, width, refCan.getHeight() / 3);
        int y = 3;
        for (int i = 0; i < lines.length && lines[i] != null; i++) {
            gRef.setColor(16777215);
            // Anchor 20 is Graphics.TOP | Graphics.LEFT, so (2, y) is the top-left corner of the
            // text.
            gRef.drawString(lines[i], 2, y, 20);
            y += fontHeight;
            System.out.println(i + ": " + lines[i]);
        }
    }

    public static void out(int s) {
        out(String.valueOf(s));
    }

    public static void out(long s) {
        out(String.valueOf(s));
    }

    /**
     * Stores the value in the first free slot, using toString when it is not a String. When it
     * meets a filled slot while the last slot is also filled, it drops slot 0 and packs the others
     * up. With 8 full slots, the first pass frees slot 7 and the loop then reaches it.
     */
    public static void out(Object s) {
        if (gRef == null || refCan == null) {
            throw new NullPointerException("Please set the references of Graphics and canvas objects in ConsoleUtil class before calling this");
        }
        int i = 0;
        while (i < lines.length) {
            if (lines[i] == null) {
                try {

                    if (s == null) {
                        lines[i] = "null";
                    } else {
                        lines[i] = (String) s;
                    }
                    return;
                } catch (ClassCastException ex) {
                    lines[i] = s.toString();
                    return;
                }
            }else {
                if (lines[lines.length - 1] != null) {
                    lines[0] = null;
                    lines = shiftArray(lines);
                }
                i++;
            }
        }
    }

    public static void out(boolean s) {
        out(String.valueOf(s));
    }

    public static void out(char[] s) {
        out(String.valueOf(s));
    }

    /**
     * Replaces the buffer with an empty one of the new size, so all earlier lines are lost.
     */
    public static void setConsoleBuffer(int lineCount) {
        lines = null;
        noLines = lineCount;
        lines = new String[noLines];
    }

    /**
     * Takes effect only on the first call, while both references are still null. Later calls are
     * ignored. Width and height are cached at that time.
     */
    public static void setRefs(Graphics g, Object canvas) {
        if (gRef == null && refCan == null) {
            gRef = g;
            refCan = (Canvas) canvas;
            gRef.setFont(font);
            width = refCan.getWidth();
            height = refCan.getHeight();
        }
    }

    /**
     * Packs the array only when slot 0 is empty, copying the non-null entries in order into a
     * fresh array of noLines slots.
     */
    private static String[] shiftArray(String[] s) {
        if (s[0] == null) {
            String[] newStringArray = new String[noLines];
            int k = 0;
            for (int i = 0; i < newStringArray.length; i++) {
                if (s[i] != null) {
                    newStringArray[k] = s[i];
                    k++;
                }
            }
            s = newStringArray;
        }
        return s;
    }

    public static void stdOut(Object s) {
        System.out.println(s);
    }
}
