/*
 * Writes a PDF integer; the float constructor truncates toward zero, so -3.9 becomes -3.
 */
package lanlenor.renderer;

public class PDFInteger extends Primitive {
	private long value;
	
	public PDFInteger(int _n) {
		value = _n;
	}
	
	public PDFInteger(long _n) {
		value = _n;
	}
	
	public PDFInteger(float _n) {
		value = (int) _n;
	}
	
	public void writeAsPDF(RenderingContext rc) {
		rc.write(value);
	}
	
}
