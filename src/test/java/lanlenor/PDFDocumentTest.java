package lanlenor;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.FileInputStream;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

public class PDFDocumentTest extends PdfTestSupport {

    public static class Customer {
        public String getName() {
            return "Bob Builder";
        }

        public Double getTotal() {
            return 1234.5;
        }
    }

    @Test
    public void mergeWithDataStringWritesTheFile() throws Exception {
        String xml = file("t.xml", doc("<block>Dear <merge source-element-name=\"who\"/>.</block>"));
        new PDFDocument().merge(xml, out("m.pdf"), new StringBuffer("<data><source-element name=\"who\">Carol</source-element></data>"));
        assertTrue(text(out("m.pdf")).contains("Dear Carol."));
    }

    @Test
    public void templateStreamToFileWritesTheFile() throws Exception {
        String xml = file("t.xml", doc("<block>From a stream</block>"));
        new PDFDocument().generateStreamToFile(new FileInputStream(xml), out("s.pdf"));
        assertTrue(text(out("s.pdf")).contains("From a stream"));
    }

    @Test
    public void namedObjectsAreFoundWhateverTheirCase() throws Exception {
        String xml = file("t.xml", doc("<block>Name: <merge method=\"Customer.getName\"/></block>"
                + "<foreach list=\"Items\" iterator=\"i\"><block>Item <merge method=\"i\"/></block></foreach>"));
        PDFDocument doc = new PDFDocument();
        doc.setNamedObject("Customer", new Customer());
        doc.setNamedObject("Items", Arrays.asList("apple", "pear"));
        doc.generate(xml, out("n.pdf"));
        String text = text(out("n.pdf"));
        assertTrue(text.contains("Name: Bob Builder"), text);
        assertTrue(text.contains("Item apple") && text.contains("Item pear"), text);
    }

    @Test
    public void mergeFormatIsAppliedToNumbersAndDates() throws Exception {
        String xml = file("t.xml", doc("<block>Total <merge method=\"c.getTotal\" format=\"#,##0.00\"/> on "
                + "<merge method=\"day\" format=\"yyyy-MM-dd\"/> by <merge method=\"c.getName\" format=\"#\"/></block>"));
        PDFDocument doc = new PDFDocument();
        doc.setNamedObject("c", new Customer());
        doc.setNamedObject("day", new java.util.GregorianCalendar(2024, 0, 31).getTime());
        doc.generate(xml, out("f.pdf"));
        String text = text(out("f.pdf"));
        // format uses the default locale: 1,234.50 in English, 1.234,50 in German
        String total = new java.text.DecimalFormat("#,##0.00").format(1234.5);
        assertTrue(text.contains("Total " + total + " on 2024-01-31 by Bob Builder"), text);
    }
}
