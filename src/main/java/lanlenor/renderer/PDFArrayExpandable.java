/*
 * An indirect PDF object wrapping a growable array. The inner array is created on the first
 * non-null add, and an array never added to is written as an empty "[]".
 */
package lanlenor.renderer;

import lanlenor.interfaces.Writeable;

public class PDFArrayExpandable extends PDFObject {
	PrimitiveArrayExpandable contents;
	
	public PDFArrayExpandable() {
		super(0, 0);
	}

	public void add(Writeable w) {
		if (w == null) {
			return;
		}
		if (contents == null) {
			contents = new PrimitiveArrayExpandable();
		}
		contents.add(w);
	}

	public void writeAsPDF(RenderingContext rc) {
		rc.openObject(getNumber(), getGeneration());
		if (contents == null) {
			rc.openSquare();
			rc.closeSquare();
		} else {
			contents.writeAsPDF(rc);
		}
		rc.cr();
		rc.closeObject();

	}
}
