package lanlenor.renderer;

import lanlenor.interfaces.Writeable;

public class PDFArray extends Primitive {
	Object[] values;
	
	public PDFArray(Object[] _v) {
		values= _v;
	}
	
	public void writeAsPDF(RenderingContext rc) {
		rc.openSquare();
		for (int i=0;i<values.length;i++) {
			// Nulls and elements that are not Writeable are skipped. A space goes only between
			// elements.
			if (values[i] instanceof Writeable) {
				((Writeable) values[i]).writeAsPDF(rc);
				if (i + 1 < values.length) rc.space();
			}
		}
		rc.closeSquare();
	}
}
