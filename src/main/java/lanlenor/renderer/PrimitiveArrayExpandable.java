package lanlenor.renderer;

import java.util.ArrayList;

import lanlenor.interfaces.Writeable;

/** Represents a beloved and noble construct in the PDF language, a list of
 *  objects between square brackets, split by whitespace.
 */
public class PrimitiveArrayExpandable extends Primitive {
    private ArrayList values;
    
    /**
     * The list is created lazily on the first add.
     */
    public PrimitiveArrayExpandable() {
    	/* nothing */
    }
    
    public void writeAsPDF(RenderingContext rc) {
    	// With nothing added, nothing is written at all, not even brackets.
    	if (values == null) return;

		rc.openSquare();
        for (int i = 0; i < values.size(); i++) {
        	if (values.get(i) instanceof Writeable) {
        		Writeable w = (Writeable) values.get(i);
        		w.writeAsPDF(rc);
        		
        		// A space goes only between elements, never after the last one.
        		if (i + 1 < values.size()) rc.space();
        	}
        }
		rc.closeSquare();
    }
    
    public void add(Writeable w) {
    	if (values == null) values = new ArrayList();
    	
    	values.add(w);
    }
    
    public boolean isEmpty() {
    	return (values == null || values.size() == 0);
    }

    public int size() {
    	if (values == null) return 0;
    	
    	return values.size();
    }
}
