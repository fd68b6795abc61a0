/*
 * Adds a straight line to a page, with endpoints read from attributes or given to the constructor.
 * recalculateHeight must run before addObjectsToPage. It loads the points when they are unknown
 * and always loads the line width. Without that call lineWidth stays 0 and nothing is added.
 */
package lanlenor.graphic;

import lanlenor.common.Errors;
import lanlenor.interfaces.IPage;
import lanlenor.logging.Logger;

/**
 * A graphic segment which adds a straight line, specified with two points,
 * to the page.
 */
public class Segment extends GraphicObjectWithAttributes {

	public int x2;

    public int y2;

    public int lineWidth;
    
    boolean pointsKnown = false;

    public Segment() {}

    public Segment(int _x1, int _y1, int _x2, int _y2) {
        // Constructor values are multiplied by 1000, so 3 becomes 3000.
        area.offsetX = _x1 * 1000;
        area.offsetY = _y1 * 1000;
        x2 = _x2 * 1000;
        y2 = _y2 * 1000;
        pointsKnown = true;
    }
    final public int recalculateHeight() {
    		if (!pointsKnown) {
    			this.area.offsetX = getMps( "x1" );
    			this.x2 = 						getMps( "x2" );
    			this.area.offsetY = getMps( "y1" );
    			this.y2 = 						getMps( "y2" );
    		}
    		// The height covers the lower endpoint: y1 2000 and y2 5000 give 5000.
    		area.height = Math.abs( Math.max(area.offsetY, y2));
    		lineWidth = getMps("line-width");
    		pointsKnown = true;
    		return area.height;
    }
    
    public void addObjectsToPage(IPage page) { 
    	if (lineWidth == 0) {
    		Logger.getLogger("lanlenor")  
            .warning( this.getClass(), "addObjectsToPage", Errors.ERR_240_BAD_SEG_WIDTH  );
    		return;
    	}
    	// The start is offset right of the block's x and below its y, and the end uses x2 and y2
    	// the same way.
    	StraightLine sl = new StraightLine( getPriority(),
    			area.x + area.offsetX,
    			area.y - area.offsetY,
    			area.x + x2,
    			area.y - y2,
    			lineWidth,
    			area.fillColor
    	);
    	page.addObject(sl);
    }
}
