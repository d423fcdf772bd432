/*
 * Hosts the real GameCanvas, switching to full screen unless bInfDontCallFullScn is set. Each
 * paint is forwarded to the attached BoxALCanvas, if one is set.
 */
package c2ma.android.GovernorOfPoker.qhd3;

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
		return getGraphics();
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
