/*
 * Serves as the real GameCanvas display surface, full screen unless a flag prevents it, and
 * forwards painting to a BoxALCanvas once setFakeCanvas supplies one.
 */
package c2ma.android.GovernorOfPoker.wqvga1;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;

public class RealCanvas extends GameCanvas {

	public RealCanvas() {
            super(false);
			if(!BoxALMidlet.bInfDontCallFullScn)
				setFullScreenMode(true);
        }
	
	public Graphics getCGraphics() {
            return getGraphics();
        }

        public void paint(Graphics g) {
            // Paints nothing until a canvas is set.
            if(fakeCanvas != null) {
				fakeCanvas.paint(g);
			}
        }

        public void setFakeCanvas(BoxALCanvas canvas) {
            fakeCanvas = canvas;
        }

        BoxALCanvas fakeCanvas;
}
