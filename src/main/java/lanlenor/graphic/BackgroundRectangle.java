/*
 * Draws a filled rectangle at a point and size through TextState. The constructor chosen decides
 * the fill. The gray constructor leaves fillColor null, so writeAsPDF fills with the gray level.
 * The colour constructor sets fillColor, and its gray stays 0 and is unused.
 */
package lanlenor.graphic;

import lanlenor.graphic.color.SimpleColor;
import lanlenor.interfaces.Writeable2;
import lanlenor.renderer.RenderingContext;
import lanlenor.renderer.TextState;

/**
 * A class, capable of writing itself with TextState.
 * It is a filled rectangle, specified with a point and a size.
 */
public class BackgroundRectangle
	extends GraphicObject
		implements Writeable2
{
	private int xMps;
	private int yMps;
	private int widthMps;
	private int heightMps;
	
	private float gray;
	private SimpleColor fillColor;
		
	public void writeAsPDF(RenderingContext rc, TextState pts) {
		if (fillColor == null)
			pts.graphicsFilledRectangle(rc, xMps, yMps, widthMps, heightMps, gray);
		else 
			pts.graphicsFilledRectangle(rc, xMps, yMps, widthMps, heightMps, fillColor);

		// Runs after either fill branch, so both ways end with the same TextState call.
		pts.reset(rc);
	}

	public BackgroundRectangle(int _priority, int x1, int y1, int width, int height, float _gray) {
		super(_priority);
		xMps = x1;
		yMps = y1;
		widthMps = width;
		heightMps = height;
		gray = _gray;
	}

	public BackgroundRectangle(int _priority, int x1, int y1, int width, int height, SimpleColor fill) {
		super(_priority);
		xMps = x1;
		yMps = y1;
		widthMps = width;
		heightMps = height;
		fillColor = fill;
	}	

}
