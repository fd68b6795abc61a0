/*
 * Represents one outline bookmark: a title, a target object with a position, and optional child
 * entries. makePDFObjects fills in the title, sibling links, parent link and destination. It then
 * recurses into the children in order and adds itself to the output collection after all its
 * descendants. The open flag decides the sign of the written child count.
 */
package lanlenor.renderer;

import java.util.ArrayList;
import java.util.Collection;

import lanlenor.common.Names;

public class OutlineEntry extends PDFDictionary {
	private String title_ ; 
	private PDFObject target_;
	private float targetX_, targetY_;
	private ArrayList children_;
	private boolean opened_; // whether we initially show the tree collapsed or expanded
	
	public OutlineEntry(int _number, String _title, PDFObject _target, float _x, float _y, boolean open) {
		super(_number, 0);
		title_ = _title;
		target_ = _target;
		targetX_ = _x; targetY_ = _y;
		opened_ = open;
	}
	
	public void setOpen(boolean b) {
		this.opened_ = b;
	}
	
	public String getTitle() {
		return title_;
	}
	
	public PDFObject getTarget() {
		return target_;
	}
	
	/**
	 * prev and next are null at the ends of a sibling list, and then the Prev or Next key is left
	 * out; the Parent key is always written.
	 */
	public void makePDFObjects(RenderingContext rc, Collection objects, PDFObject parent, PDFObject next, PDFObject prev) {
		addEntry(Names.TITLE, new PrimitiveString(this, title_));
		if (prev != null) { addEntry(Names.PREV, new IndirectReference(prev)); }
		if (next != null) { addEntry(Names.NEXT, new IndirectReference(next)); }
		addEntry(Names.NAME_PARENT, new IndirectReference(parent));
		PrimitiveNull psNull = new PrimitiveNull();
		// The destination takes the form [target /XYZ x y null]; PDFInteger truncates the
		// coordinates, so an x of 72.9 is written as 72.
		PrimitiveArrayExpandable destination = new PrimitiveArrayExpandable();
		destination.add(new IndirectReference(target_));
		destination.add(Names.XYZ);
		destination.add(new PDFInteger(targetX_));
		destination.add(new PDFInteger(targetY_));
		// null zooms as current factor
		destination.add(psNull);
		addEntry(Names.DEST, destination);
		if (children_ != null && children_.size() > 0) { // child
			// A negative Count marks the entry as closed, so three children give 3 when open and
			// -3 when closed.
			int factor = (opened_ ? 1 : -1);
			addEntry(Names.NAME_COUNT, new PrimitiveInteger(factor * children_.size()));
			addEntry(Names.FIRST, new IndirectReference((PDFObject) children_.get(0)));
			addEntry(Names.LAST, new IndirectReference((PDFObject) children_.get(children_.size()-1)));
			PDFObject prevChild = null;
			PDFObject nextChild = null;
			OutlineEntry[] array = new OutlineEntry[0];
			array = (OutlineEntry[]) children_.toArray(array);
			for (int i=0;i<array.length;i++) {
				if (i == 0) {
					prevChild = null;
				} else {
					prevChild = array[i-1];
				}
				if (i + 1 == array.length) {
					nextChild = null;
				} else {
					nextChild = array[i+1];
				}
				array[i].makePDFObjects(rc, objects, this, nextChild, prevChild);
			}
		}
		objects.add(new RenderedObject(rc, this));
	}

	public void addChild(OutlineEntry e) {
		if (e == null) {return;}
		if (children_ == null) {children_ = new ArrayList();}
		children_.add(e);
	}

	public float getX() {return targetX_;}
	public float getY() {return targetY_;}
	
}
