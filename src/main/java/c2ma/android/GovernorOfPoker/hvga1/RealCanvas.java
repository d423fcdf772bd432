/*
 * A full-screen game canvas, unless bInfDontCallFullScn is set, that passes each paint to the
 * BoxALCanvas given to setFakeCanvas and paints nothing until one is set.
 */
package c2ma.android.GovernorOfPoker.hvga1;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;

public class RealCanvas extends GameCanvas {
	BoxALCanvas fakeCanvas;
	
	public RealCanvas() {
		super(false);
		if (!BoxALMidlet.bInfDontCallFullScn) {
			setFullScreenMode(true);
		}
	}
	
    public Graphics getCGraphics() {
    	return getGraphics();
    }
	
	public void paint(Graphics g) {
		if (fakeCanvas != null) {
			fakeCanvas.paint(g);
		}
	}
	
	public void setFakeCanvas(BoxALCanvas f) {
		fakeCanvas = f;
	}

}
