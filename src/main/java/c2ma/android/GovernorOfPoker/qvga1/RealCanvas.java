/*
 * Wraps a MIDP GameCanvas and forwards each paint call to a BoxALCanvas set through setFakeCanvas.
 */
package c2ma.android.GovernorOfPoker.qvga1;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;

public class RealCanvas extends GameCanvas {
	
	BoxALCanvas fakeCanvas;
	
	public RealCanvas(){
            // Passing false keeps the normal key-event delivery of the GameCanvas.
            super(false);
            if (!BoxALMidlet.bInfDontCallFullScn) this.setFullScreenMode(true);
	}
	
	public Graphics getCGraphics(){
		return this.getGraphics();
	}

	@Override
	public void paint(Graphics g) {
		// Until setFakeCanvas is called, painting draws nothing.
		if (fakeCanvas != null)
			fakeCanvas.paint(g);
	}
	
	public void setFakeCanvas(BoxALCanvas c){
		fakeCanvas = c;
	}
	
}
