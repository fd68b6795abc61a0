package lanlenor.graphic;

import lanlenor.common.Errors;
import lanlenor.graphic.color.ColorFactory;
import lanlenor.graphic.color.SimpleColor;
import lanlenor.interfaces.IPage;
import lanlenor.logging.Logger;

/**
 * A rectangle positioned by offsets from the area's x and y.
 */
public class RectangleSegment extends GraphicObjectWithAttributes{
	private int lineWidth;

	public RectangleSegment(int _x1Mps, int _y1Mps, int _widthMps, int _heightMps,int _lineWidthMps){
	    this.area.width = _widthMps;
	    this.area.height = _heightMps;
	    this.lineWidth = _lineWidthMps; 
		// For example, with x = 10000 and offsetX = 2000, the rectangle is drawn at x = 12000.
		this.area.offsetX = _x1Mps; //offsetX & offsetY are different from x & y
		this.area.offsetY = _y1Mps; //one represents distances from the position, the other contains the actual position
	}	
		
	final public int recalculateHeight() {
	    // The block's height must cover the vertical offset. For example, offsetY 5000 and height
	    // 2000 give 5000; the rectangle keeps its own height.
		return Math.abs( Math.max(area.offsetY, area.height));
	}

	
	public void addObjectsToPage(IPage page) {
		// A zero line width logs a warning and draws nothing, even when a fill colour is set.
		if (lineWidth == 0) {
			Logger.getLogger("lanlenor")  
			.warning( this.getClass(), "addObjectsToPage", Errors.ERR_240_BAD_SEG_WIDTH  );
			return;
		}

		SimpleColor fillColor = ColorFactory.make(getString("fill-color"));	
		Rectangle sl = null;
		// If no colour is made from "fill-color", only an outline is drawn.
		if (fillColor == null) {
		
		// Y offsets are subtracted, so a positive offsetY moves the rectangle down the page.
		sl = new Rectangle(getBackgroundPriority(),
							area.x + area.offsetX,
							area.y - area.offsetY,
							area.width,
							area.height,
							lineWidth);
				} else {
					sl = new Rectangle(getBackgroundPriority(),
									area.x + area.offsetX,
									area.y - area.offsetY,
									area.width,
									area.height,
									lineWidth,fillColor);					
				}
		page.addObject(sl);		
	}
}
