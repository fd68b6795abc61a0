package lanlenor.tables;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.apache.pdfbox.text.TextPosition;
import org.junit.jupiter.api.Test;

import lanlenor.Create;
import lanlenor.PdfTestSupport;

public class NewspaperTableTest extends PdfTestSupport {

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

        Map<String, String> fonts = new HashMap<>();
        PDFTextStripper stripper = new PDFTextStripper() {
            @Override
            protected void writeString(String text, List<TextPosition> positions) throws IOException {
                TextPosition p = positions.get(0);
                fonts.put(text.trim(), p.getFont().getName() + " " + Math.round(p.getFontSizeInPt()));
                super.writeString(text, positions);
            }
        };
        String text;
        try (PDDocument pdf = PDDocument.load(new File(out("n.pdf")))) {
            text = stripper.getText(pdf);
        }
        assertEquals("Helvetica 20", fonts.get("Cell three"), fonts.toString());
        assertEquals("Courier 10", fonts.get("Cell five"), fonts.toString());
        assertEquals("Helvetica 10", fonts.get("Cell four"), fonts.toString());
        // all twelve cells, in order, over the columns
        int at = 0;
        for (String n : names) {
            at = text.indexOf("Cell " + n, at);
            assertTrue(at >= 0, n + " in " + text);
        }
    }
}
