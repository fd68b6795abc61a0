/*
 * Maps string names to dictionaries that each hold an array under the D key, and writes them as a
 * Names array of alternating name strings and references. makePDFObjects gives each such
 * dictionary a number if it still has 0, and emits them all before the tree itself.
 */
package lanlenor.renderer;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import lanlenor.common.Names;

public class PDFNameTree extends PDFDictionary {
	
	private Map names_;
	private PrimitiveArrayExpandable pairs_;
	
	public PDFNameTree() {
		super();
	}
	
	public void makePDFObjects(RenderingContext rc, Collection objects) {
		if (names_ != null) { // children
			Iterator itr = names_.keySet().iterator();
			while (itr.hasNext()) {
				String name = (String) itr.next();
				PDFObject value = (PDFObject)names_.get(name);
				value.setNumberIfZero(rc);
				objects.add(new RenderedObject(rc, value));
			}
		}
		objects.add(new RenderedObject(rc, this));
	}

	public void addEntry(String name, PrimitiveArrayExpandable array) {
		if (names_ == null) {
			names_ = new HashMap();
		}
		PDFDictionary dict = new PDFDictionary();
		dict.addEntry(Names.D, array);
		// Adding the same name again replaces its earlier dictionary.
		names_.put(name, dict);
	}
	
	public void writeAsPDF(RenderingContext rc) {
		if (names_ != null) { // children
			if (pairs_ == null) {
				pairs_ = new PrimitiveArrayExpandable();
			}
			addEntry(Names.NAMES, pairs_);
			Iterator itr = names_.keySet().iterator();
			while (itr.hasNext()) {
				String name = (String) itr.next();
				PDFDictionary value = (PDFDictionary)names_.get(name);
				pairs_.add(new PrimitiveString(this,name));
				pairs_.add(new IndirectReference(value));
			}
		}
		super.writeAsPDF(rc);
	}
}
