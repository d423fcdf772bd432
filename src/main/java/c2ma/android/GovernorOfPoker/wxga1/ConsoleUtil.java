package c2ma.android.GovernorOfPoker.wxga1;

import javax.microedition.io.StreamConnection;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * USAGE :- use this class instead of "System.out".
 * setRefs(Graphics g, Object canvasObj) of this class should be called before calling out() method.
 * draw() should be called at the end of the paint().
 */
public final class ConsoleUtil
{
	private static int noLines;
	private static String[] lines;
	private static Font font;
	private static int fontHeight;

	private static Graphics gRef;
	private static Canvas refCan;
	private static int width, height;
	
	
	private static StreamConnection conn = null;
	private static String connectionURL = "btspp://localhost:8ce5deaec89311de9138002219e9a24b;authenticate=false;encrypt=false;name=RFCOMM Server";

	static
	{
		noLines = 8;	//set the console's communication buffer size here. Default size is 8.
		lines = new String[noLines];
		font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
		fontHeight = (int) font.getHeight()+2;	
		gRef = null;
		refCan = null;		
		
		width = height = 0;
	}
	
	/**
	 * Fills and clips the top third of the canvas in black, then draws each buffered line from the
	 * top, stopping at the first empty slot. The clip is left set, so later drawing in the same
	 * paint stays confined to that band.
	 */
	public static void draw()
	{
		if(gRef==null || refCan==null)
		{
			throw new NullPointerException("Please set the references of Graphics and canvas objects in ConsoleUtil class before calling this");
		}
		
		gRef.setColor(0x00000000);
		gRef.fillRect(0,0, width, refCan.getHeight()/3);
		gRef.setClip(0,0, width, refCan.getHeight()/3);
		
		int yOffset = 3;
		
		// Lines are also echoed to System.out on every call, so a line appears there once per
		// paint, not once per out() call.
		for(int i = 0; i < lines.length && lines[i]!=null; i++)
		{
			gRef.setColor(0x00FFFFFF);
			gRef.drawString(lines[i], 2, yOffset, Graphics.TOP | Graphics.LEFT);
			yOffset += fontHeight;
			
			System.out.println(i+": "+lines[i]);
		}
	}
	
	public static void out(int message){out(String.valueOf(message));}
	
	public static void out(long message){out(String.valueOf(message));}
	
	/**
	 * Puts the message in the first empty slot. When the buffer is full, the oldest line is
	 * dropped and the rest shift up one slot before the loop moves on to the freed slot.
	 */
	public static void out(Object message)
	{
		if(gRef==null || refCan==null)
		{
			throw new NullPointerException("Please set the references of Graphics and canvas objects in ConsoleUtil class before calling this");
		}
		
		for(int i = 0; i < lines.length; i++)
		{
			if(lines[i] == null)
			{
				// A String message is stored as is, a null message as the text "null", and any
				// other object through toString().
				try{lines[i] = (message==null)?"null":(String)message;}
				catch(ClassCastException ce){lines[i] = message.toString();}
				break;
			}

			//if the buffer is full remove the first message[line] from array
			else if(lines[lines.length-1] != null ){lines[0] = null; lines = shiftArray(lines);}
		}
	}
	
	public static void out(boolean message){out(String.valueOf(message));}

	public static void out(char[] message){out(String.valueOf(message));}
	
	/**
	 * Sets the size of the console's communication buffer. Note that this will reset the communication buffer.
	 * Set this value at the start of your program to avoid clearing the buffer(s).
	 * @param bufferSize Size of the communication buffer.
	 */
	public static void setConsoleBuffer(int bufferSize)
	{
		lines = null;	//remove reference
		noLines = bufferSize;
		lines = new String[noLines];
	}

	/**
	 * Use this for settting the reference variables for the console output.
	 * @param g The reference variable of the Graphics object in question.
	 * @param canvasObj The reference object to the canvas that is onscreen visible. (same as the one used for setting the graphics object parameter)
	 */
	public static void setRefs(Graphics g, Object canvasObj)
	{
		// Only the first call takes effect; later calls with a different Graphics or canvas are
		// ignored.
		if(gRef==null && refCan==null)
		{
			gRef = g;
			refCan = (Canvas) canvasObj;
			
			gRef.setFont(font);
			
			width = refCan.getWidth();
			height = refCan.getHeight(); 
		}
	}
	
	
	/**
	 * Packs the non-null entries to the front in their original order, but only when slot 0 is
	 * empty. The new array is sized noLines, so the input must not be longer than noLines.
	 */
	private static String[] shiftArray(String[] input)
	{
		//for shifting
		if(input[0] == null)
		{
			int counter = 0;
			String[] tempArray = new String[noLines];
			for(int i = 0; i < tempArray.length; i++)
			{
				if(input[i] != null)
				{
					tempArray[counter] = input[i];
					counter++;
				}
			}
			
			input = tempArray;
		}
		return input;
	}
	
	public static void stdOut(Object out)
	{
		System.out.println(out);
	}

}
