package lanlenor;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.junit.jupiter.api.Test;

public class CreateTest extends PdfTestSupport {

    @Test
    public void createMergesTheDataFileIntoThePdf() throws Exception {
        String xml = file("t.xml", doc("<block>Dear <merge source-element-name=\"who\"/>, <merge xpath=\"/data/total\"/> due</block>"));
        String data = file("d.xml", "<data><source-element name=\"who\">Alice</source-element><total>42.50</total></data>");
        Create.main(new String[] { xml, out("t.pdf"), data });
        String text = text(out("t.pdf"));
        assertTrue(text.contains("Dear Alice, 42.50 due"), text);
        assertTrue(text.contains("evaluation"), text);
    }

    @Test
    public void nextPageSetsSizeOrientationAndMargins() throws Exception {
        String xml = file("n.xml", doc("<next-page page-size=\"A5\" orientation=\"landscape\" margin-left=\"100\" margin-top=\"50\"/>"
                + "<block>Placed</block>"));
        Create.main(new String[] { xml });
        try (PDDocument pdf = PDDocument.load(new File(out("n.pdf")))) {
            PDRectangle box = pdf.getPage(0).getMediaBox();
            assertTrue(box.getWidth() > box.getHeight() && Math.round(box.getHeight()) == 420, box.toString());
            String page = new String(pdf.getPage(0).getContents().readAllBytes(), "ISO-8859-1");
            // the first line starts at the left margin, one line below the top margin
            assertTrue(page.contains("1 0 0 1 100 " + (box.getHeight() - 50 - 12)), page);
        }
    }

    @Test
    public void streamPathAndOneArgumentFormGiveTheSameText() throws Exception {
        String xml = file("s.xml", doc("<block>Streamed <span font-name=\"times-bold\">text</span></block>"));
        Create.main(new String[] { "-s", xml, out("stream.pdf") });
        Create.main(new String[] { xml });
        assertTrue(text(out("stream.pdf")).contains("Streamed text"));
        assertTrue(text(out("s.pdf")).contains("Streamed text"));
    }
}
