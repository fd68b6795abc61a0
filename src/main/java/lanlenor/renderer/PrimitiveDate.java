/*
 * Builds a PDF date string from the local time at construction and writes it, escaped, through the
 * context that may encrypt it for the containing object.
 */
package lanlenor.renderer;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/** PDF field representing a Date field, in the format
 *  <pre>
 *  D:YYYYMMDDHHmmSS
 *  </pre>
 */
public class PrimitiveDate extends Primitive {
    private StringBuffer contents;
    
    /**
     * Left-pads with zeros to minLen digits and leaves longer numbers whole, e.g. base 7 with
     * minLen 2 gives "07".
     */
    private void appendZeroFilled(StringBuffer buff, int base, int minLen) {
        String tmp = Integer.toString(base);
        int diff = minLen - tmp.length();
        
        for (int i = 0; i < diff; i++) {
            buff.append("0");
        }
        
        buff.append(tmp);
    }
    
    public PrimitiveDate(PDFObject container) {
		super(container);
        
        Date date = new Date();
        Calendar cal = new GregorianCalendar();
        cal.setTime(date);
        
        contents = new StringBuffer("D:");
        
        appendZeroFilled(contents, cal.get(Calendar.YEAR), 4);
        // Calendar months count from zero, so one is added: January gives 0 + 1, written "01".
        appendZeroFilled(contents, cal.get(Calendar.MONTH) + 1, 2);
        appendZeroFilled(contents, cal.get(Calendar.DAY_OF_MONTH), 2);
        // HOUR_OF_DAY uses the 24-hour clock, so 3 pm is written "15".
        appendZeroFilled(contents, cal.get(Calendar.HOUR_OF_DAY), 2);
        appendZeroFilled(contents, cal.get(Calendar.MINUTE), 2);
        appendZeroFilled(contents, cal.get(Calendar.SECOND), 2);
        
        // no timezone trailer is written
    }
    
    public void writeAsPDF(RenderingContext rc) {
        if (contents != null) {
            TextObject textObject = new TextObject(12.0F);
            textObject.escapeTextInPlace(contents);
            
            rc.writePotentiallyEncryptedString(getContainingObject(), contents);
        }
    }
}
