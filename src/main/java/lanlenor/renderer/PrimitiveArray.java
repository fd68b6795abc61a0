package lanlenor.renderer;

import lanlenor.interfaces.Writeable;

/** Represents a beloved and noble construct in the PDF language, a list of
 *  objects between square brackets, split by whitespace.
 */
public class PrimitiveArray extends Primitive {
    private Object[] values;
    
    
    public PrimitiveArray(Object[] _v) {
        values = _v;
    }
    
    public void writeAsPDF(RenderingContext rc) {
		rc.openSquare();
        for (int i = 0; i < values.length; i++) {
        	// Elements that are not Writeable are skipped; a space goes only between elements.
        	if (values[i] instanceof Writeable) {
        		Writeable w = (Writeable) values[i];
        		w.writeAsPDF(rc);
        		if (i + 1 < values.length) rc.space();
        	}
        }
		rc.closeSquare();
    }
}
