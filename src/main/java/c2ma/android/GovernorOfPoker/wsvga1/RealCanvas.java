/*
 * Wraps a GameCanvas that optionally switches to full screen and hands each paint call on to the
 * attached BoxALCanvas.
 */
package c2ma.android.GovernorOfPoker.wsvga1;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;

public class RealCanvas extends GameCanvas
{
	BoxALCanvas fakeCanvas;
	
	public RealCanvas()
	{
		super(false);
		
		if ( !BoxALMidlet.bInfDontCallFullScn ) {
			setFullScreenMode(true);
		}
	}
	
	public Graphics getCGraphics()
	{
		return getGraphics();
	}
	
	public void paint(Graphics g)
	{
		// Paints nothing until setFakeCanvas has attached a canvas.
		if ( fakeCanvas != null ) {
			fakeCanvas.paint(g);
		}
	}
	
	public void setFakeCanvas( BoxALCanvas canvas )
	{
		fakeCanvas = canvas;
	}
}
