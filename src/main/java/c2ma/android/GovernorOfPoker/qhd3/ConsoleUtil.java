package c2ma.android.GovernorOfPoker.qhd3;

import javax.microedition.io.StreamConnection;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Class mimics the System.out.* functions when working with j2me. It can be inserted in any code to assist with debugging.
 *
 */
public final class ConsoleUtil
{
	private static StreamConnection conn = null;             // Bluetooth

	private static String connectionURL = "btspp://localhost:8ce5deaec89311de9138002219e9a24b;authenticate=false;encrypt=false;name=RFCOMM Server";

	private static int 			noLines 	= 8; 								//default number of writable lines
	private static String[]		lines 		= new String[noLines]; 				//output buffer
	private static Font 		font 		= Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL); //our output font
	private static int			fontHeight 	= font.getHeight() +2; //to get a line spacing

	//references to graphics objects:
	private static Graphics 	gRef 		= null;
	private static Canvas		refCan 		= null;

	//characteristics of canvas that we will receive at startup:
	private static int width = 0;
	private static int height = 0;

	public static void draw()
	{
		if(gRef == null || refCan == null)
		{
			throw new NullPointerException("Please set the references of Graphics and canvas objects in ConsoleUtil class before calling this");
		}

		gRef.setColor(0x000000); //black it out
		// Only the top third of the canvas is cleared and clipped, so the console overlays that
		// band and never draws below it.
		gRef.fillRect(0,0,width, refCan.getHeight()/3); //to draw our output buffer, we create a screen our font 'bottom' by 1/3 of this
		gRef.setClip(0, 0, width, refCan.getHeight()/3);

		int rowCount = 3; //magic number for indentation

		// Lines fill from index 0 with no gaps, so the first null marks the end of the output and
		// drawing stops there.
		for(int i = 0; i < lines.length; i++)
		{
			if(lines[i] == null)
			{
				return;
			}

			gRef.setColor(0xFFFFFF); //white out font
			gRef.drawString(lines[i], 2, rowCount, (Graphics.TOP | Graphics.LEFT)); //again magic number for indentation
			rowCount += fontHeight;
System.out.println(i + ": " + lines[i]);
		}
	}

	public static void out(int i)
	{
		out(String.valueOf(i));
	}

	public static void out(long l)
	{
		out(String.valueOf(l));
	}

	/**
	 * Fills the first empty slot; once the last slot is taken, the oldest line is dropped and the
	 * rest move up one place.
	 */
	public static void out(Object o)
	{
		if(gRef == null || refCan == null)
		{
			throw new NullPointerException("Please set the references of Graphics and canvas objects in ConsoleUtil class before calling this");
		}

		for(int i = 0; i < lines.length; i++)
		{
			//attempt to add this to the first null string array position:
			if(lines[i] == null)
			{
				if(o == null)
				{
					try
					{
						lines[i] = (String)"null";
						return;
					}//special case where we print null objes
					catch(ClassCastException cce) //not a string
					{
						// "null" is already a String, so this catch is never reached.
						lines[i] = (String)o.toString();
					}
				}
				else //o != null
				{
					try
					{
						lines[i] = (String)o; //plain and simple, we have a string
						return;
					}
					//o may be an int, long, boolean, char?
					catch(ClassCastException cce) //ClassCastException
					{
						lines[i] = (String)o.toString(); //its not a string, we will use its toString() implementation
						return;
					}//end o != null and not a string
				}//end o != null check
			}//end found null array position

			// Runs only after the first slot was checked and found taken, so once the buffer is
			// full each call shifts it once and the loop then finds the freed last slot.
			if(lines[lines.length -1] != null)
			{
				lines[0] = null; //kill it
				lines = shiftArray(lines); //shifts array to remove first element
			}
		}
	}

	public static void out(boolean b)
	{
		out(String.valueOf(b));
	}

	public static void out(char[] c)
	{
		out(String.valueOf(c));
	}

	/**
	 * For use at startup.  This lets us define the number of lines written at one time.
	 * @param buffer
	 */
	public static void setConsoleBuffer(int buffer)
	{
		lines = null;
		noLines = buffer;
		lines = new String[noLines];
	}

	/**
	 * We need a graphics reference from the canvas class of the midlet:
	 * @param g <reference to the canvas's graphics object>
	 */
	public static void setRefs(Graphics g, Object c)
	{
		//deterministic, our canvas object may not be ready, therefore the Object type:

		if(gRef == null && refCan == null)
		{
			gRef = g;
			refCan = (Canvas)c; //this may cause a ClassCastException if called with a non-compatible object

			gRef.setFont(font);
			width = refCan.getWidth();
			height = refCan.getHeight();
		}
	}

	/**
	 * Only compacts when slot 0 is null; e.g. [null,"b","c"] becomes ["b","c",null]. Otherwise the
	 * same array is returned unchanged.
	 */
	private static String[] shiftArray(String[] buffer) //shifts the first position into space, from last position
	{
		int increment = 0;
		String[] hold;

		if(buffer[0] == null)
		{
			hold = new String[noLines];

			for(int i = 0; i < hold.length; i++)
			{
				if(buffer[i] != null)
				{
					hold[increment] = buffer[i];
					increment++;
				}
			}
			buffer = hold;
		}

		return buffer;
	}//end shiftArray

    public static void stdOut(Object message) {
      System.out.println(message);
    }
}
