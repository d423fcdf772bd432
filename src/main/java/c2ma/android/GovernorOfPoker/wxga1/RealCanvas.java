/*
 * A GameCanvas that goes full screen unless BoxALMidlet.bInfDontCallFullScn is set, and passes
 * paint on to the BoxALCanvas given by setFakeCanvas, drawing nothing until one is set.
 */
package c2ma.android.GovernorOfPoker.wxga1;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;

public class RealCanvas extends GameCanvas 
{

	BoxALCanvas fakeCanvas;

	public RealCanvas()
	{
		super(false);
		if(!BoxALMidlet.bInfDontCallFullScn)
			setFullScreenMode(true);
	}
	
	public Graphics getCGraphics()
	{
		return super.getGraphics();
	}
	
	public void paint(Graphics g)
	{
		if(fakeCanvas != null)
			fakeCanvas.paint(g);
	}
	
	public void setFakeCanvas(BoxALCanvas c)
	{
		fakeCanvas = c;
	}
}
