package lanlenor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Arrays;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.junit.jupiter.api.Test;

import lanlenor.text.TextBlock;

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
        // a markable stream is read through once, like any other
        new PDFDocument().generateStreamToFile(new BufferedInputStream(new FileInputStream(xml)), out("b.pdf"));
        assertTrue(text(out("b.pdf")).contains("From a stream"));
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

    private static PDFDocument built(int blocks) {
        PDFDocument doc = new PDFDocument();
        for (int i = 0; i < blocks; i++) {
            TextBlock b = new TextBlock();
            b.addText("Block " + i);
            doc.add(b);
        }
        return doc;
    }

    @Test
    public void documentBuiltInJavaIsWrittenToAFileOrStream() throws Exception {
        built(150).writeToFile(out("j.pdf"));
        try (PDDocument pdf = PDDocument.load(new File(out("j.pdf")))) {
            assertEquals(3, pdf.getNumberOfPages());
        }
        String[] blocks = text(out("j.pdf")).split("Block ");
        for (int i = 0; i < 150; i++)
            assertTrue(blocks[i + 1].startsWith(i + "\n") || blocks[i + 1].startsWith(i + "\r"), "block " + i + ": " + blocks[i + 1]);
        built(2).writeToStream(new FileOutputStream(out("js.pdf")));
        assertTrue(text(out("js.pdf")).startsWith("Block 0\nBlock 1\n"), text(out("js.pdf")));
    }
}
