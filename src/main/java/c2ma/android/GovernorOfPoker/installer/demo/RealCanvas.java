/*
 * A full-screen GameCanvas that passes its paint calls to an attached BoxALCanvas, so that canvas
 * draws onto the real display. Until setFakeCanvas is called, paint draws nothing. Full-screen
 * mode is skipped when BoxALMidlet.bInfDontCallFullScn is set.
 */
package c2ma.android.GovernorOfPoker.installer.demo;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;

public class RealCanvas extends GameCanvas {
	BoxALCanvas fakeCanvas;
	
    public RealCanvas() { 
    	super(false);
    	
    	if (!BoxALMidlet.bInfDontCallFullScn)
    		setFullScreenMode(true);
    }
    
    public Graphics getCGraphics()
    {
    	return getGraphics();
    }
    
    public void paint(Graphics g)
    {
    	if (fakeCanvas != null)
    		fakeCanvas.paint(g);
    }
    
    public void setFakeCanvas(BoxALCanvas c)
    {
    	fakeCanvas = c;
    }
}
