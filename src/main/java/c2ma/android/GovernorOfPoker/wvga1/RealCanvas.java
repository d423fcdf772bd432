/*
 * Provides a GameCanvas, full screen unless BoxALMidlet.bInfDontCallFullScn is set, that passes
 * each paint call to the BoxALCanvas given to setFakeCanvas; before that, paint draws nothing.
 */
package c2ma.android.GovernorOfPoker.wvga1;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;

public class RealCanvas
extends GameCanvas
{
	BoxALCanvas fakeCanvas;
	
	public RealCanvas()
	{
		// Passing false leaves the normal key events delivered.
		super(false);
		if(BoxALMidlet.bInfDontCallFullScn==false)
			setFullScreenMode(true);
	}
	
	public Graphics getCGraphics()
	{
		return getGraphics();
	}
	
	// Base on GameCanvas
	public void paint(Graphics g)
	{
		if(fakeCanvas!=null) fakeCanvas.paint(g);
	}
	
	public void setFakeCanvas(BoxALCanvas canvas)
	{
		fakeCanvas=canvas;
	}
}
