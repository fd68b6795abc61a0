package lanlenor.graphic;

import lanlenor.graphic.color.SimpleColor;
import lanlenor.interfaces.HasPriority;
import lanlenor.interfaces.Writeable2;
import lanlenor.renderer.RenderingContext;
import lanlenor.renderer.TextState;

/**
 * A class, capable of writing itself with TextState.
 * It is a rectangle frame or a filled rectangle, specified with a point and a size.
 */
public class Rectangle
	extends GraphicObject
		implements Writeable2,HasPriority
{
	private int xMps;
	private int yMps;
	private int widthMps;
	private int heightMps;
	private float gray;
	private int lineWidth;
	/**
	 * Set only by the constructor: true draws an outline, false draws a fill.
	 */
	boolean frameOnly;
	
	private SimpleColor fillColor;
		
	public void writeAsPDF(RenderingContext rc, TextState pts) {
		// A frame uses lineWidth and ignores the colour. A fill uses fillColor, or gray when
		// fillColor is null.
		if(frameOnly) {
			//draw just a frame
			pts.graphicsRectangle(rc, xMps, yMps, widthMps, heightMps, lineWidth);
		}
		else {
			//drawFilled rectangle
			if (fillColor == null) 
				pts.graphicsFilledRectangle(rc, xMps, yMps, widthMps, heightMps, gray);
			else
				pts.graphicsFilledRectangle(rc, xMps, yMps, widthMps, heightMps, fillColor);
		}
		// pts is reset after drawing, so the next object starts from a reset state.
		pts.reset(rc);
	}
	
	/**
	 * Construct a Rectangle from x1, y1 point and specified size.
	 */
	public Rectangle(int _priority, int x1, int y1, int width, int height, int _lineWidth) {
		super(_priority);
		xMps = x1;
		yMps = y1;
		lineWidth = _lineWidth;
		widthMps = width;
		heightMps = height;
		// Outline only, with no fill colour.
		frameOnly = true;
	}
	
	/**
	 * Construct a Rectangle from x1, y1 point and specified size.
	 */
	public Rectangle(int _priority, int x1, int y1,int width, int height, int _lineWidth, SimpleColor _fillColor) {
		super(_priority);
		xMps = x1;
		yMps = y1;
		lineWidth = _lineWidth;
		widthMps = width;
		heightMps = height;
		fillColor = _fillColor;
		// With a null _fillColor, the fill falls back to gray, which no constructor sets.
		frameOnly = false;
	}


}
