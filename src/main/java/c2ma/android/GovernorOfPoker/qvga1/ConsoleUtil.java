/*
 * Keeps a small buffer of text lines that out() appends to and draw() paints in white over a black
 * box covering the top third of a canvas, echoing each drawn line to standard output. setRefs must
 * be called first with a Graphics and a Canvas, because out() and draw() throw
 * NullPointerException until both are set. Lines stay packed from index 0, and once the buffer is
 * full, each new line drops the oldest one.
 */
package c2ma.android.GovernorOfPoker.qvga1;

import javax.microedition.io.StreamConnection;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class ConsoleUtil {
	private static StreamConnection conn=null;
	private static String connectionURL = "btspp://localhost:8ce5deaec89311de9138002219e9a24b;authenticate=false;encrypt=false;name=RFCOMM Server";

	private static int noLines = 8;
	private static String[] lines = new String[noLines];
	private static Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
	private static int fontHeight = font.getHeight()+2;
	private static Graphics gRef = null;
	private static Canvas refCan = null;
	private static int width = 0;
	private static int height = 0;

	/** Method used to draw the onscreen console */
	public static void draw () {
		if (gRef == null || refCan == null) {
			throw new NullPointerException("Please set the references of Graphics and canvas objects in ConsoleUtil class before calling this");
		}
		// Draw a box at the top of the screen
		gRef.setColor(0x000000);
		// The box height is a third of the live canvas height, while width is the value cached by
		// setRefs; the clip stays set to this box after draw() returns.
		gRef.fillRect(0, 0, width, refCan.getHeight()/3);
		gRef.setClip(0, 0, width, refCan.getHeight()/3);		
		// Write the console text
		int y = 3;
		for (int a=0;a<lines.length;a++) {
			if (lines[a] != null) {
				gRef.setColor(0xffffff);
				// Anchor 20 is Graphics.TOP | Graphics.LEFT (16 + 4), so y is the top edge of the
				// text.
				gRef.drawString(lines[a], 2, y, 20);
				y = y + fontHeight;
				System.out.println(a+": "+lines[a]);
			}else {
				// out() keeps lines packed from index 0, so the first null marks the end of the
				// text.
				break;
			}
		}
	}
	
	public static void out(int x) {
		out(String.valueOf(x));
	}
	
	public static void out(long x) {
		out(String.valueOf(x));
	}

	public static void out(Object o) {
		if (gRef == null || refCan == null) {
			throw new NullPointerException("Please set the references of Graphics and canvas objects in ConsoleUtil class before calling this");
		}		
		for ( int a=0; a<lines.length; a++ ) {
			if (lines[a] != null) {
				// With 8 slots all full, a = 0 drops lines[0] and compacts the rest into slots
				// 0–6; the loop then skips to a = 7, which is now null and takes the new line.
				if (lines[lines.length-1] != null) {
					lines[0] = null;
					lines = shiftArray(lines);
				}
				continue;
			}else {
				// A null argument is stored as the text "null".
				if (o==null) {
					try {
						lines[a] = "null";
						return;
					}catch (ClassCastException ex) {
						lines[a] = o.toString();
						return;
					}
				}
				// Strings are stored as they are; other objects are stored through toString().
				try {
					lines[a] = (String)o;
				} catch ( ClassCastException ex ) {
					lines[a] = o.toString();
				}
				return;
			}
		}
	}

	public static void out(boolean flag) {
		out(String.valueOf(flag));
	}
	
	public static void out(char[] data) {
		out(String.valueOf(data));
	}

	/**
	 * Replaces the buffer and drops every stored line; shiftArray also uses noLines as the size of
	 * its copy.
	 */
	public static void setConsoleBuffer(final int bufferSize) {
		lines = null;
		noLines = bufferSize;
		lines = new String[noLines];
	}

	/**
	 * Only the first call takes effect, and later calls are ignored while the references are set;
	 * o must be a Canvas or the cast throws ClassCastException.
	 */
	public static void setRefs(Graphics g, Object o) {
		if (gRef == null && refCan == null) {
			gRef = g;
			refCan = (Canvas)o;
			gRef.setFont(font);
			width = refCan.getWidth();
			height = refCan.getHeight();
			
		}
	}
	
	/**
	 * Only acts when a[0] is null: it returns a new array of noLines slots with the non-null
	 * entries moved to the front in order.
	 */
	private static String[] shiftArray(String[] a) { // Compresses the array towards zero
		if (a[0] == null) {
			String[] copy = new String[noLines];
			int count = 0;
			for (int i=0;i<copy.length;i++) {
				if (a[i] != null) {
					copy[count] = a[i];
					count = count + 1;
				}
			}
			a = copy;
		}
		return a;
	}

	public static void stdOut(Object o) {
		System.out.println(o);
	}
}
