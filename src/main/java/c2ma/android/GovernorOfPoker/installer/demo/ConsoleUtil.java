/*
 * Keeps a small scrolling buffer of text lines and paints it over the top third of a canvas, also
 * printing each painted line to standard output. setRefs must run first, because out and draw both
 * throw NullPointerException until the Graphics and Canvas references exist.
 */
package c2ma.android.GovernorOfPoker.installer.demo;

import javax.microedition.io.StreamConnection;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class ConsoleUtil {
	static private StreamConnection conn = null;
	static private String connectionURL = "btspp://localhost:8ce5deaec89311de9138002219e9a24b;authenticate=false;encrypt=false;name=RFCOMM Server";
	static private int noLines = 8;
	/**
	 * Fills from index 0 with no gaps, so the first null marks the end of the text.
	 */
	static private String[] lines = new String[noLines];
	static private Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
	static private int fontHeight = font.getHeight() + 2;
	static private Graphics gRef = null;
	static private Canvas refCan = null;
	static private int width = 0;
	static private int height = 0;

	static public void draw() {
		if(gRef == null || refCan == null){
			throw new NullPointerException("Please set the references of Graphics and canvas objects in ConsoleUtil class before calling this");
		}
		gRef.setColor(0);
		gRef.setFont(font);
		// The black band covers the stored width and one third of the canvas height, and the clip
		// keeps the white text inside it.
		gRef.fillRect(0, 0, width, refCan.getHeight()/3);
		gRef.setClip(0, 0, width, refCan.getHeight()/3);
		int pixX = 2;
		int pixY = 3;
		for (int i = 0; i < lines.length; i++) {
			if(lines[i] == null){
				break;
			}
			gRef.setColor(16777215);
			gRef.drawString(lines[i], pixX, pixY, Graphics.LEFT | Graphics.TOP);
			// Each line sits the font height plus 2 pixels below the previous one.
			pixY += fontHeight;
			System.out.println(i + ": " + lines[i]);
		}
	}

	static public void out(int line) {
		out(String.valueOf(line));
	}

	static public void out(long line) {
		out(String.valueOf(line));
	}

	static public void out(Object line) {
		if(gRef == null || refCan == null){
			throw new NullPointerException("Please set the references of Graphics and canvas objects in ConsoleUtil class before calling this");
		}
		// Stores into the first empty slot. When every slot is full, the oldest entry at index 0
		// is dropped and the rest are compacted, so the loop later reaches the freed last slot.
		// With 8 full lines, the next call stores its text at index 7.
		for (int i = 0; i < lines.length; i++) {
			if (lines[i] == null) {
				if (line == null) {
					lines[i] = "null";
					return;
				}
				try {
					// A non-String argument makes this cast fail, and its toString() is used
					// instead.
					lines[i] = (String) line;
				} catch (ClassCastException cce) {
					lines[i] = line.toString();
				}
				return;
			} else {
				// buffer full: drop the oldest line and compact the rest
				if (lines[lines.length - 1] != null) {
					lines[0] = null;
					lines = shiftArray(lines);
				}
			}
		}
	}

	static public void out(boolean line) {
		out(String.valueOf(line));
	}

	static public void out(char[] line) {
		out(String.valueOf(line));
	}

	/**
	 * Discards any stored lines. A size of 0 means out stores nothing.
	 */
	static public void setConsoleBuffer(int lines) {
		ConsoleUtil.lines = null;
		ConsoleUtil.noLines = lines;
		ConsoleUtil.lines = new String[ConsoleUtil.noLines];
	}

	static public void setRefs(Graphics g, Object c){
		// Only the first call takes effect; later calls keep the original references and size.
		if((gRef == null) && (refCan == null)){
			gRef = g;
			refCan = (Canvas)c;
			gRef.setFont(font);
			width = refCan.getWidth();
			height = refCan.getHeight();
		}
	}

	/**
	 * Only when slot 0 is empty, copies the non-null entries to the front of a new array of
	 * noLines slots; otherwise returns the same array.
	 */
	static private String[] shiftArray(String[] a) {
		if (a[0] == null) {
			String[] temp = new String[noLines];
			int b = 0;
			for (int i = 0; i < temp.length; i++) {
				if (a[i] != null) {
					temp[b] = a[i];
					b++;
				}
			}
			a = temp;
		}
		return a;
	}
	
	static public void stdOut(Object txt){
		System.out.println(txt);
	}
}
