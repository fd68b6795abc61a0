/*
 * A block whose content is a list of graphic segments. Its height is the tallest segment's
 * recalculated height. When placed, it copies its position to each segment, lets the segment add
 * its page objects, and then writes its own borders.
 */
package lanlenor.graphic;

import java.util.ArrayList;

import lanlenor.Block;
import lanlenor.interfaces.IPage;

public class GraphicBlock extends Block  
{
	protected ArrayList segments;

    public void add(GraphicObjectWithAttributes segment){
    	// Null segments are ignored, and the list is created on the first add, so it stays null in
    	// a block that never gets one.
    	if (segment== null) {
    		return;
    	}
		if (segments == null)
			segments = new ArrayList();
		segments.add(segment);
		segment.setParent(this);
		
    }

	public void formatToWidthImpl(int mps, IPage ipage){		
		 this.area.width = mps;
	}

	
	public int recalculateHeight() {
		// Reset first, so an empty or missing list gives height 0.
		area.height = 0;

		if (segments != null) {
			for (int i = 0; i < segments.size(); i++) {
				GraphicObjectWithAttributes segment = (GraphicObjectWithAttributes) segments.get(i);
				area.height = Math.max (segment.recalculateHeight(), area.height);
			}
		}
		
		return (area.height);
	}

	public void clearContent() {
		if (segments != null) {
			segments.clear();
		}

	}

	public boolean willAnyContentFitIn(int mps) {
		return false;
	}
	
	public void addObjectsToPage(IPage page) {
		if (segments == null) {
			return;
		}
		// Runs before the loop so the segments copy the adjusted x and y.
		moveIfAbsoluteOrRelative(page);
		
		for (int i = 0; i < segments.size(); i++) {
			GraphicObjectWithAttributes segment = (GraphicObjectWithAttributes) segments.get(i);		
			
			segment.area.x = area.x;
			segment.area.y = area.y;
			
			segment.addObjectsToPage(page);
		}
		
		writeBorders( page );
	}
	
    public Block shrinkAndReturnOverflow(int heightMps, boolean oneLineMustFit) {
    	return null;
   }  
	
}
