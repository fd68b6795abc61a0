/*
 * Collects outline entries keyed by dotted numbers, arranges them into a tree, and emits the root
 * followed by every entry. An entry's parent is found by stripping trailing ".0" groups from its
 * key and then its last dotted group. An entry whose parent key was never registered is dropped,
 * so parents must be added before their children.
 */
package lanlenor.renderer;

import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import lanlenor.common.Names;

public class OutlineTree extends PDFDictionary {
	private LinkedList entries;
	private RenderingContext rc_;
	
	public OutlineTree(RenderingContext rc) {
		super(rc.getNext());
		entries = new LinkedList();
		rc_ = rc;
	}
	private Map entriesByKey_ = new HashMap();

	public void addOutlineEntry(PDFObject _target, String _title, String _key, String _level, float _x, float _y, boolean _open) {
		
		if(_title==null || _target==null || _key==null ) return;
		
		StringBuffer tmp = new StringBuffer(_key);
		// level starts at 8 and drops by one for each trailing ".0"; only a final value of 1 makes
		// a top-level entry. For example, "3.0.0.0.0.0.0.0" loses seven groups and becomes "3" at
		// level 1.
		int level = 8;
		
		// each trailing ".0" moves the entry one level up
		while(tmp.length()>2 && tmp.substring(tmp.length()-2, tmp.length()).equals(".0"))
		{
			tmp.setLength(tmp.length()-2); // delete the last characters
			level--;
		}
		
		String shortKey = tmp.toString();
		
		// entries are registered under their short key
		boolean exists = (null != entriesByKey_.get(shortKey));
		// A second entry under an existing short key is ignored, so the first one registered wins.
		if(exists)
		{
			return;
		}
		
		OutlineEntry entry = new OutlineEntry(0, _title, _target, _x, _y, _open );
		
		if(level==1)
		{
			entry.setNumberIfZero(this.rc_);
			entries.add(entry);
			entriesByKey_.put(shortKey, entry);
			return;
		}
		
		// For "2.3" this trims back to "2.", and the next step drops the dot, giving the parent
		// key "2".
		while(tmp.length()>1 && tmp.charAt(tmp.length()-1)!='.')
		{
			tmp.setLength(tmp.length()-1);
		}
		
		if(tmp.charAt(tmp.length()-1)=='.')
		{
			tmp.setLength(tmp.length()-1);
		}
		
		String topKey = tmp.toString();
		OutlineEntry parent = (OutlineEntry) this.entriesByKey_.get(topKey);
		
		if(parent==null)
		{
			return;
		}
		
		entry.setNumberIfZero(this.rc_);
		parent.addChild(entry);
		entriesByKey_.put(shortKey, entry);
			
	}
	
	public void makePDFObjects(RenderingContext rc, Collection objects) {
		if (entries.size() > 0) {
			addEntry(Names.NAME_COUNT, new PrimitiveInteger(entries.size()));
			addEntry(Names.FIRST, new IndirectReference((PDFObject) entries.getFirst()));
			addEntry(Names.LAST, new IndirectReference((PDFObject) entries.getLast()));
		}
		objects.add(new RenderedObject(rc, this));
		if (entries.size() > 0) {
			PDFObject prev = null;
			PDFObject next = null;
			OutlineEntry[] array = new OutlineEntry[0];
			array = (OutlineEntry[]) entries.toArray(array);
			for (int i=0;i<array.length;i++) {
				if (i == 0) {
					prev = null;
				} else {
					prev = array[i-1];
				}
				if (i + 1 == array.length) {
					next = null;
				} else {
					next = array[i+1];
				}
				array[i].makePDFObjects(rc, objects, this, next, prev); 
			}
		}
	}

	public boolean isEmpty() {
		return entries.size() == 0;
	}
	
}
