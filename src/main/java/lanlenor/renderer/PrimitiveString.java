package lanlenor.renderer;

/** A PDF string, written escaped, or encrypted (and then not escaped) when the document is */
public class PrimitiveString extends Primitive {
    private StringBuffer contents;
    
	public PrimitiveString(PDFObject container, String _u) {
		super(container);
		contents = new StringBuffer(_u);
	}
	
	public PrimitiveString(PDFObject container, StringBuffer _u) {
		super(container);
		// The given buffer is kept, not copied.
		contents = _u;
	}

	public void writeAsPDF(RenderingContext rc) {
		if (contents != null) {
            // An encrypted string is written as hex, so it is not escaped for a literal string.
            if (rc.getEncryptor() == null) {
                TextObject textObject = new TextObject(12.0F);
                textObject.escapeTextInPlace(contents);
            }
            
            rc.writePotentiallyEncryptedString(getContainingObject(), contents);
        }
	}
}
