package lanlenor.tables;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.apache.pdfbox.text.TextPosition;
import org.junit.jupiter.api.Test;

import lanlenor.Create;
import lanlenor.PdfTestSupport;

public class TableTest extends PdfTestSupport {

    /** the left and right edges of each word drawn */
    private final Map<String, float[]> edges = new HashMap<>();

    private String create(String name, String body) throws Exception {
        String xml = file(name + ".xml", "<?xml version=\"1.0\"?><document font-name=\"helvetica\" font-size=\"10\">" + body + "</document>");
        assertTimeoutPreemptively(Duration.ofSeconds(30), () -> Create.main(new String[] { xml }));
        try (PDDocument pdf = PDDocument.load(new File(out(name + ".pdf")))) {
            return new PDFTextStripper() {
                @Override
                protected void writeString(String text, List<TextPosition> positions) throws IOException {
                    TextPosition last = positions.get(positions.size() - 1);
                    edges.put(text.trim(), new float[] { positions.get(0).getXDirAdj(), last.getXDirAdj() + last.getWidthDirAdj() });
                    super.writeString(text, positions);
                }
            }.getText(pdf);
        }
    }

    @Test
    public void aStarColumnTakesTheWidthTheOtherColumnsLeave() throws Exception {
        create("star", "<table widths=\"*,100\"><row><cell>Left</cell><cell>Right</cell></row></table>");
        // the page is 595pt wide with 36pt margins, so the 100pt column starts at 459
        assertEquals(459f, edges.get("Right")[0], 1f);
    }

    @Test
    public void theTablesRightPaddingGoesToTheLastCellOfEachRow() throws Exception {
        create("pad", "<table widths=\"100,100,100\" padding-right=\"30\"><row><cell colspan=\"2\" align=\"right\">wide</cell>"
                + "<cell align=\"right\">last</cell></row><row><cell align=\"right\">a</cell><cell align=\"right\">b</cell>"
                + "<cell align=\"right\">c</cell></row></table>");
        assertEquals(336f - 30f, edges.get("last")[1], 1f);
        assertEquals(336f - 30f, edges.get("c")[1], 1f);
        // the cell spanning two columns ends where the second column does, as b does
        assertEquals(edges.get("b")[1], edges.get("wide")[1], 0.1f);
        assertTrue(edges.get("a")[1] > 136f - 30f, "a keeps no outer padding");
    }

    @Test
    public void aRowTallerThanAPageBesideAOneLineCellSplitsOverThePages() throws Exception {
        StringBuilder words = new StringBuilder();
        for (int i = 1; i < 160; i++)
            words.append(" w").append(i);
        String text = create("tall", "<table widths=\"60,100\"><row><cell>" + words + "</cell><cell>side</cell></row>"
                + "<row><cell>next</cell><cell>row</cell></row></table><block>After the table</block>");
        assertTrue(text.matches("(?s)\\s*w1 w2\\s.*side\\s.*w159\\s+next row\\s+After the table\\s.*"), text);
    }
}
