package lanlenor;

import static org.junit.jupiter.api.Assertions.assertTrue;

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
    public void streamPathAndOneArgumentFormGiveTheSameText() throws Exception {
        String xml = file("s.xml", doc("<block>Streamed <span font-name=\"times-bold\">text</span></block>"));
        Create.main(new String[] { "-s", xml, out("stream.pdf") });
        Create.main(new String[] { xml });
        assertTrue(text(out("stream.pdf")).contains("Streamed text"));
        assertTrue(text(out("s.pdf")).contains("Streamed text"));
    }
}
