package lanlenor.renderer;

/**
 * Wraps a Primitive so that it can be written as an indirect PDF object.
 */
public class PrimitiveWrapper extends PDFObject implements Cloneable {
	/** the primitive which we wrap */
	private Primitive primitive;

	public PrimitiveWrapper(Primitive p) {
		// Starts as object 0, generation 0.
		super(0, 0);
	
		primitive = p;
	}
	
	public void writeAsPDF(RenderingContext rc) {
		rc.openObject(getNumber(), getGeneration());
		
		if (primitive != null) {
			primitive.writeAsPDF(rc);
		}
		
		// The line break after the body puts the close of the object on a new line.
		rc.cr();
		rc.closeObject();
	}
	
	/**
	 * Made public; super.clone depends on this class implementing Cloneable.
	 */
	public Object clone() {
		return super.clone();
	}
}
