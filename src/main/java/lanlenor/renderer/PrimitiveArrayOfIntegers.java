/*
 * Writes an int array as a bracketed, space-separated PDF array; a null array gives empty
 * brackets.
 */
package lanlenor.renderer;

public class PrimitiveArrayOfIntegers extends Primitive {
    private int[] values;
    
    public PrimitiveArrayOfIntegers(int[] _v) {
        values = _v;
    }
    
    public void writeAsPDF(RenderingContext rc) {
		rc.openSquare();
		if (values != null) {
	        for (int i = 0; i < values.length; i++) {
	        	if (i > 0) rc.space();
	        	
	        	// Before index 16, 32 and so on, a line break follows the space.
	        	if (i != 0 && i % 16 == 0) rc.cr();
	        	
	        	rc.write(String.valueOf(values[i]).getBytes());
	        }
		}
		rc.closeSquare();
    }
    
    public void setValues(int[] _new) {
    	values = _new;
    }
    
    public int[] getValues() {
    	return values;
    }
}
