package c2ma.android.GovernorOfPoker.hvga1;

import javax.microedition.io.StreamConnection;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/** Utility class for displaying diagnostic messages.*/
public final class ConsoleUtil {
	private static StreamConnection conn = null;
	private static String connectionURL = "btspp://localhost:8ce5deaec89311de9138002219e9a24b;authenticate=false;encrypt=false;name=RFCOMM Server";
	private static int noLines = 8;
	private static String lines[] = new String[noLines];
	private static Font font = Font.getFont(Font.FACE_SYSTEM, 
			Font.STYLE_PLAIN, Font.SIZE_SMALL);
	/**
	 * Two pixels are added to the font height so drawn lines get a small gap between them.
	 */
	private static int fontHeight = font.getHeight() + 2;
	private static Graphics gRef = null;
	private static Canvas refCan = null;
	private static int width = 0, height = 0;
	
	/** Draws the console cache onscren*/
	public static void draw(){
		if(gRef != null && refCan != null){
			gRef.setColor(0);
			// Only the top third of the canvas is cleared and clipped, so the console overlays the
			// game and leaves the rest of the frame untouched.
			gRef.fillRect(0, 0, width, refCan.getHeight() / 3);
			gRef.setClip(0, 0, width, refCan.getHeight() / 3);
			int y = 3;
			// Lines are filled from index 0 with no gaps, so the first null slot marks the end of
			// the cache.
			for(int i = 0; i < lines.length; i++){
				if(lines[i] != null){
					gRef.setColor(0x00ffffff);
					gRef.drawString(lines[i], 2, y, Graphics.LEFT | Graphics.TOP);
					y += fontHeight;
					System.out.println(i + ": " + lines[i]);
				}else{
					break;
				}
			}
		} else {
			throw new NullPointerException("Please set the references of Graphics " +
					"and canvas objects in ConsoleUtil class before calling this");
		}
	}
	
	/** Logs the value to be displayed to screen
	 * @param i*/
	public static void out(int i){
		String val = String.valueOf(i);
		out(val);
	}
	
	/** Logs the value to be displayed to screen
	 * @param l*/
	public static void out(long l){
		String val = String.valueOf(l);
		out(val);
	}
	
	/** Logs the value to be displayed to screen
	 * @param o*/
	public static void out(Object o) {
		String s; 
		if(gRef != null && refCan != null){
			for(int i = 0; i < lines.length; i++){
				if(lines[i] != null){
					// When the last slot is taken, the oldest line is dropped and the rest move up
					// one place, freeing the last slot for this message.
					if(lines[lines.length - 1] != null){ //cache is full
						lines[0] = null;
						lines = shiftArray(lines);
					}
				} else {
					// Emulate a console by caching the strings, and displying
					// them onscreen
					try{
						if(o == null){
							s = "null";
						}else{
							// A non-String argument throws ClassCastException here and is stored
							// through toString instead.
							s = (String) o;
						}
						lines[i] = s;
					}catch(ClassCastException e){
						lines[i] = o.toString();
					}
					break;
				}
			}
		} else {
			throw new NullPointerException("Please set the references of Graphics " +
					"and canvas objects in ConsoleUtil class before calling this");
		}
	}
	
	/** Logs the value to be displayed to screen
	 * @param b*/
	public static void out(boolean b){
		String out = String.valueOf(b);
		out(out);
	}
	
	/** Logs the value to be displayed to screen
	 * @param c*/
	public static void out(char[] c){
		String out = String.valueOf(c);
		out(out);
	}
	
	/** Sets the depth of the lines cache
	 * @param i*/
	public static void setConsoleBuffer(int i){
		// Resizing discards every cached line; the new cache starts empty.
		lines = null;
		noLines = i;
		lines = new String[noLines];
	}
	
	/** Sets the references to the Graphics and canvas objects
	 * @param g
	 * @param c*/
	public static void setRefs(Graphics g, Object c){
		// Only done once
		if(gRef == null && refCan == null){
			gRef = g;
			// The second argument must be a Canvas or this cast throws ClassCastException.
			refCan = (Canvas)c;
			gRef.setFont(font);
			width = refCan.getWidth();
			height = refCan.getHeight();
		}
	}

	/** Shift the cached messages by one space*/
	private static String[] shiftArray(String[] lines){
		// Nothing is shifted unless slot 0 has been cleared first.
		if(lines[0] == null){
			String b[] = new String[noLines];
			// Non-null entries are packed to the front of a new array of noLines slots, keeping
			// their order.
			for(int j = 0, i = 0; i < b.length; i++){
				if(lines[i] != null){ //skip empty slots
					b[j] = lines[i];
					j++; 
				}
			}
			return b;
		}
		return lines;
	}
	
	/** Prints to the standard output (console) a string */
	public static void stdOut(Object s){
		System.out.println(s);
	}
}
