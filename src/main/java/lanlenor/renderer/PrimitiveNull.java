/*
 * Writes the PDF null keyword; the bytes are built once and shared.
 */
package lanlenor.renderer;

public class PrimitiveNull extends Primitive {

	private final static byte []NULL = "null".getBytes();
	
	public PrimitiveNull() {
		/* nothing */
	}
	
	public void writeAsPDF(RenderingContext rc) {
		rc.write(NULL);
	}
}
