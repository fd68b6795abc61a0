/*
 * Writes raw bytes as an uppercase PDF hex string in angle brackets, two digits per byte; null
 * contents write nothing.
 */
package lanlenor.renderer;

public class PrimitiveUnicodeString extends Primitive {
	private byte[] contents_;
	
	public PrimitiveUnicodeString(byte[] s) {
		contents_ = s;
	}

	
	/* encode the bytes as a PDF hex string, e.g. <00FF> */
	public static String preprocess(byte[] source) {
		StringBuffer buff = new StringBuffer();
		
		buff.append("<");
		
		for (int i = 0; i < source.length; i++) {
			// Masking with 0xff makes negative bytes unsigned, so -1 becomes "ff", not "ffffffff".
			String tmp = Integer.toHexString(source[i] & 0xff);
			if (tmp.length() < 2) buff.append("0");
			buff.append(tmp.toUpperCase());
		}
		
		buff.append(">");
		
		return buff.toString();
	}
	
	public void writeAsPDF(RenderingContext rc) {
		if (contents_ != null) {
			rc.write(preprocess(contents_));	
		}
	}

}
