/*
 * Writes real numbers into the output through a text buffer owned by the rendering context. Each
 * value is formatted by the shared appender, and the buffer is then flushed through the context,
 * whose return value the static helpers pass back. PerformanceData keeps reusable buffers that
 * grow only when a larger capacity is requested.
 */
package lanlenor.renderer;

import lanlenor.interfaces.Writeable;
import lanlenor.pt.AppenderHelper;

public class PDFReal implements Writeable {
	private static AppenderHelper appender = AppenderHelper.SINGLETON;

	public static class PerformanceData {
		public StringBuffer buffer = new StringBuffer();
		public byte[] bytedata;
		public char[] chardata;
		public int maxBytes;
		public PerformanceData() {
		}
		
		public void ensureCapacity(int nChars) {
			maxBytes = nChars;
			// The buffers are reallocated only when the char array is missing or too short, but
			// maxBytes always records the latest request.
			if (chardata==null || chardata.length<nChars) {
				chardata = new char[nChars];
				bytedata = new byte[maxBytes];
			}
		}

		public void reset()
		{
		}
	}

	final static public int getBytesFromMps(RenderingContext rc, int f) {
		if (f > 0) {
			if (f < 0.00001) {
				f = 0;
			}
		}
		rc.performanceData_.buffer.setLength(0);
		// The int argument is scaled by 1/1000, so 1500 is written as 1.5.
		appender.append(rc.performanceData_.buffer, f / 1000.0f);
		return rc.writeYourPerformanceData();
	}

	final static public int getBytes(RenderingContext rc, long f) {
		if (f > 0) {
			if (f < 0.00001) {
				f = 0;
			}
		}
		rc.performanceData_.buffer.setLength(0);
		appender.append(rc.performanceData_.buffer, f);
		return rc.writeYourPerformanceData();
	}

	final static public int getBytes(RenderingContext rc, float f) {
		if (f > 0) {
			if (f < 0.00001) {
				f = 0;
			}
		}
		rc.performanceData_.buffer.setLength(0);
		appender.append(rc.performanceData_.buffer, f);
		return rc.writeYourPerformanceData();
	}

	private float value;
	
	public PDFReal(int _n) {
		this.value = _n;
	}
	
	public PDFReal(long _n) {
		this.value = _n;
	}
	
	public PDFReal(float _n) {
		this.value = _n;
	}
	
	public void writeAsPDF(RenderingContext rc) {
		PDFReal.getBytes(rc, this.value);
		
	}
	
}
