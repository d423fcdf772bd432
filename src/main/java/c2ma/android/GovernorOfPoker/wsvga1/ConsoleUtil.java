package c2ma.android.GovernorOfPoker.wsvga1;

import javax.microedition.io.StreamConnection;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * This is a debugging class.
 * 
 * This class is capable of displaying single or multiple
 * log output messages directly on the device. It also prints
 * the drawn lines to the standard output.
 * It is intended to be used only as a static class.<br><br>
 * <b>Note: </b> Before calling the drawing and output methods within this class,
 * a reference of an instance of the main game-canvas and its
 * graphics object must be passed to this class via the 
 * setRefs method.
 * 
 * @see setRefs
 */
public final class ConsoleUtil
{
	
	// fields
	private static StreamConnection 	conn			= null;
	/**
	 * Bluetooth serial-port URL for a local RFCOMM server, with authentication and encryption
	 * turned off.
	 */
	private static String				connectionURL 	= "btspp://localhost:8ce5deaec89311de9138002219e9a24b;authenticate=false;encrypt=false;name=RFCOMM Server";
	// lines
	private static int noLines = 8;
	/**
	 * Ring of console lines. Slots are filled from index 0, so the first null slot marks the end
	 * of the buffer.
	 */
	private static String[] lines = new String[noLines];
	// font info & other misc
	private static Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
	/**
	 * Two extra pixels of spacing are added between drawn lines.
	 */
	private static int fontHeight = font.getHeight() + 2;
	private static Graphics gRef = null;
	private static Canvas refCan = null;
	private static int width = 0;
	private static int height = 0;
	
	//methods
	/**
	 * Displays the current buffer of lines on the set graphics object.
	 * 
	 * @see out
	 */
	public static void draw() {
		// Fails fast until setRefs has supplied both references.
		if (gRef == null || refCan == null) 
			throw new NullPointerException("Please set the references of Graphics " +
											"and canvas objects in ConsoleUtil class before calling this");
		//clear rectangle 1/3 the size of canvas
		gRef.setColor(0);
		// Only the top third of the canvas is cleared and used for the console. The clip set below
		// stays in place on the shared Graphics after this returns.
		gRef.fillRect(0, 0, width, refCan.getHeight()/3);
		gRef.setClip(0, 0, width, refCan.getHeight()/3);
	    
		//go through the buffer draw each line
		int lineY = 3;
		// Stops at the first empty slot, because out() always fills slots from the front.
		for (int i = 0; i < lines.length; i++) {
			if (lines[i]!=null) {
				gRef.setColor(0xffffff);
				gRef.drawString(lines[i], 2, lineY, Graphics.TOP | Graphics.LEFT);
				lineY += fontHeight;
				System.out.println(i + ": " + lines[i]);
			}
			else break;
		}
	}
	
	/**
	 * Writes an integer value to the buffer, with an 
	 * auto-conversion to a string object.
	 * @param i
	 */
	public static void out(int i) {
		ConsoleUtil.out(String.valueOf(i));
	}
	
	/**
	 * Writes a long value to the buffer, with an 
	 * auto-conversion to a string object.
	 * @param l
	 */
	public static void out(long l) {
		ConsoleUtil.out(String.valueOf(l));
	}
	
	/**
	 * Adds an Object to the buffer of console lines, with an auto-shift
	 * if the buffer is full.
	 * @param o - Any object which displays useful information for
	 * 			  a debug process
	 */
	public static void out(Object o) {
		// in case of canvas reference = null
		if (gRef == null || refCan == null) 
			throw new NullPointerException("Please set the references of Graphics " +
											"and canvas objects in ConsoleUtil class before calling this");
		// When every slot is full, the oldest line is dropped and the rest are shifted down. The
		// loop then keeps going and writes into the slot that was freed.
		for (int i = 0; i < lines.length; i++) {
			// check if current index is not occupied (therefore "null")
			if (lines[i]==null) {
				// in case this is object's ref == null
				if (o==null)
					try {lines[i] = (String)"null"; break;} catch (ClassCastException cce) {lines[i] = o.toString(); break;}
				 
				else 
				try {lines[i] = (String)o; break;} catch (ClassCastException cce) {lines[i] = o.toString(); break;} 
			}
			else {
				// buffer full: clear the 1st element and shift the rest up
				if (lines[lines.length-1]!=null){
					// shiftArray only compacts the array when slot 0 is null, so slot 0 has to be
					// cleared first.
					lines[0] = null;
					lines = shiftArray(lines);
				}
			}
		}
		
	}
	
	/**
	 * Writes a boolean value to the buffer, with an 
	 * auto-conversion to a string object.
	 * @param b
	 */
	public static void out(boolean b) {
		ConsoleUtil.out(String.valueOf(b));
	}
	
	/**
	 * Writes an array of characters to the buffer, with an 
	 * auto-conversion to a string object.
	 * @param chars
	 */
	public static void out(char[] chars) {
		ConsoleUtil.out(String.valueOf(chars));
	}
	
	/**
	 * It is possible to adjust the size of the buffer of console lines.
	 * This can be configured within consecutive instances of the method calls,
	 * but will drop all previous entrance of console lines and restructure a 
	 * completely new buffer that does not contain any previous lines.
	 * 
	 * @param buffer size of the buffer of console lines where older lines will be dropped
	 * 		  if more lines are added than buffer capacity specifies.
	 */
	public static void setConsoleBuffer(int buffer) {
		// Every buffered line is discarded. A size of zero makes out() store nothing, and a
		// negative size throws.
		lines = null;
		noLines = buffer;
		lines = new String[noLines];
	}
	
	/**
	 * Sets the necessary reference of the main game canvas. This must
	 * be referenced and set to a valid canvas instance before calling the
	 * {@link draw() draw} method. 
	 * @param gRef - the main canvas's graphics object
	 * @param canvas - a valid reference of the main canvas
	 * 
	 * @see draw
	 */
	public static void setRefs(Graphics gRef, Object canvas) {
		
		// Only the first call takes effect. Later calls are ignored, even if they pass a different
		// canvas.
		if (ConsoleUtil.gRef == null && refCan == null) {
			ConsoleUtil.gRef = gRef;
			// Throws ClassCastException if the object passed is not a Canvas.
			refCan = (Canvas)canvas;
			ConsoleUtil.gRef.setFont(font);
			width = refCan.getWidth();
			height = refCan.getHeight();
		}
		else return;
	}
	
	/**
	 * If the first element of the given array is null, returns a new array
	 * with all non-null elements moved to the smallest indexes;
	 * otherwise returns the given array unchanged.
	 * 
	 * @see out
	 */
	private static String[] shiftArray(String[] array) {
		
		// The new array has length noLines, so it assumes that array.length equals noLines.
		if (array[0]==null) {
			String[] newArray = new String[noLines];
			int arrayIndex = 0;
			for (int i = 0; i < newArray.length; i++) {
				// put everything that has not been set null to the resulting array
				if (array[i]!=null) {
					newArray[arrayIndex] = array[i];
					arrayIndex++;
				}
			}
			return newArray;
		}
		else return array;
	}
	
	/**
	 * Sends an object reference to standard output.
	 * 
	 * @param o any object
	 */
	public static void stdOut(Object o) {
		System.out.println(o);
	}
}
