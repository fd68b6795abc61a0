package lanlenor.tables;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.apache.pdfbox.text.TextPosition;
import org.junit.jupiter.api.Test;

import lanlenor.Create;
import lanlenor.PdfTestSupport;

public class NewspaperTableTest extends PdfTestSupport {

    /** the first text position of each string drawn */
    private final Map<String, TextPosition> first = new HashMap<>();

    private String strip(PDDocument pdf) throws IOException {
        return new PDFTextStripper() {
            @Override
            protected void writeString(String text, List<TextPosition> positions) throws IOException {
                first.put(text.trim(), positions.get(0));
                super.writeString(text, positions);
            }
        }.getText(pdf);
    }

    private String font(String text) {
        TextPosition p = first.get(text);
        return p.getFont().getName() + " " + Math.round(p.getFontSizeInPt());
    }

    @Test
    public void cellsKeepTheirOwnSizeAndFont() throws Exception {
        String[] names = { "one", "two", "three", "four", "five", "six", "seven", "eight", "nine", "ten", "eleven", "twelve" };
        StringBuilder rows = new StringBuilder();
        for (String n : names) {
            String attributes = n.equals("three") ? " font-size=\"20\"" : n.equals("five") ? " font-name=\"courier\"" : "";
            rows.append("<row><cell").append(attributes).append(">Cell ").append(n).append("</cell></row>");
        }
        String xml = file("n.xml", "<?xml version=\"1.0\"?><document font-name=\"helvetica\" font-size=\"10\">"
                + "<table fill=\"newspaper\" widths=\"150,150,150\">" + rows + "</table></document>");
        Create.main(new String[] { xml });

        String text;
        try (PDDocument pdf = PDDocument.load(new File(out("n.pdf")))) {
            text = strip(pdf);
        }
        assertEquals("Helvetica 20", font("Cell three"));
        assertEquals("Courier 10", font("Cell five"));
        assertEquals("Helvetica 10", font("Cell four"));
        // all twelve cells, in order, over the columns
        int at = 0;
        for (String n : names) {
            at = text.indexOf("Cell " + n, at);
            assertTrue(at >= 0, n + " in " + text);
        }
    }

    @Test
    public void cellsSpanTheirColumnAndTheTableIsAsHighAsItsTallestColumn() throws Exception {
        StringBuilder rows = new StringBuilder();
        for (int i = 1; i <= 24; i++)
            rows.append("<row><cell").append(i % 3 == 0 ? " background-gray=\"80\"" : "").append(">Cell ").append(i).append("</cell></row>");
        String xml = file("w.xml", "<?xml version=\"1.0\"?><document font-name=\"helvetica\" font-size=\"10\">"
                + "<table fill=\"newspaper\" widths=\"150,150,150\" border-width-all=\"0.5\">" + rows + "</table><block>After</block></document>");
        Create.main(new String[] { xml });
        try (PDDocument pdf = PDDocument.load(new File(out("w.pdf")))) {
            strip(pdf);
            String page = contents(pdf.getPage(0).getContents());
            Matcher m = Pattern.compile("[\\d.]+ [\\d.]+ ([\\d.]+) -[\\d.]+\\s+re").matcher(page);
            int backgrounds = 0;
            for (; m.find(); backgrounds++)
                assertEquals(150f, Float.parseFloat(m.group(1)), page);
            assertEquals(8, backgrounds, page);
        }
        float lowest = 0;
        for (int i = 1; i <= 24; i++)
            lowest = Math.max(lowest, first.get("Cell " + i).getYDirAdj());
        // the next block is one line under the last cell of the tallest column
        assertEquals(12f, first.get("After").getYDirAdj() - lowest, 1f);
    }

    @Test
    public void aSingleCellIsFormattedInTheFirstColumn() throws Exception {
        String xml = file("one.xml", "<?xml version=\"1.0\"?><document font-name=\"helvetica\" font-size=\"10\">"
                + "<table fill=\"newspaper\" widths=\"150,150,150\"><row><cell>Only cell</cell></row></table><block>After</block></document>");
        Create.main(new String[] { xml });
        try (PDDocument pdf = PDDocument.load(new File(out("one.pdf")))) {
            assertTrue(strip(pdf).startsWith("Only cell\nAfter\n"));
        }
        assertEquals(36f, first.get("Only cell").getXDirAdj(), 1f);
    }
}
