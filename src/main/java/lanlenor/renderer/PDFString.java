/*
 * An indirect PDF object whose body is one string followed by a line break; setContent replaces
 * that string with one built from a new buffer.
 */
package lanlenor.renderer;

public class PDFString extends PDFObject {
	protected PrimitiveString contents;

	public PDFString(StringBuffer _u) {
		super(0, 0);
		contents = new PrimitiveString(this, _u);
	}

	public void setContent(StringBuffer _u) {
		contents = new PrimitiveString(this, _u);
	}

	public void writeAsPDF(RenderingContext rc) {
		rc.openObject(getNumber(), getGeneration());
		if (contents != null) {
			contents.writeAsPDF(rc);
		}
		rc.cr();
		rc.closeObject();
	}
}
