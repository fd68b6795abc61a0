/*
 * Writes a float array as a bracketed PDF array, each value in Java's default float text form.
 */
package lanlenor.renderer;

public class PrimitiveArrayOfFloats extends Primitive {
    private float[] values;
    
    public PrimitiveArrayOfFloats(float[] _v) {
        values = _v;
    }
    
    public void writeAsPDF(RenderingContext rc) {
		rc.openSquare();
        for (int i = 0; i < values.length; i++) {
        	// A space goes before every value but the first, so none trails.
        	if (i > 0) rc.space();
        	rc.write(String.valueOf(values[i]).getBytes());
        }
		rc.closeSquare();
    }
    
    public void setValues(float[] _new) {
    	values = _new;
    }
    
    public float[] getValues() {
    	return values;
    }
}
