/*
 * Writes an int array as a PDF array with a line break before indices 0, 16, 32 and so on; a null
 * array gives "[]".
 */
package lanlenor.renderer;

public class PDFArrayOfIntegers extends Primitive {
	protected int[] values;
	
	public PDFArrayOfIntegers(int[] _v) {
		values= _v;
	}
	
	public void writeAsPDF(RenderingContext rc) {
		rc.openSquare();
		if (values != null) {
			for (int i=0;i<values.length;i++) {
				if (i>0) {rc.space();}
				if (i%16==0) {rc.cr();}
				rc.write(values[i]);
			}
		}
		rc.closeSquare();
	}
	
	public void setValues(int[] _new) {
		values = _new;
	}
	
	public int[] getValues() {return values;}
}
