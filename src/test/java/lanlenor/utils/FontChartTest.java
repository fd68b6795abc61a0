package lanlenor.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.jupiter.api.Test;

import lanlenor.Create;
import lanlenor.PdfTestSupport;

public class FontChartTest extends PdfTestSupport {

    @Test
    public void type1ChartCoversTheRangeAskedFor() throws Exception {
        TTFDumpType1.main(new String[] { "-font", "helvetica", "-pdf", out("h.pdf"), "-min", "20", "-max", "5a" });
        String text = text(out("h.pdf"));
        for (char c = '0'; c <= '9'; c++)
            assertTrue(text.contains("\\0" + Integer.toOctalString(c) + " " + c), text);
        assertTrue(text.contains("\\041 !") && text.contains("\\132 Z"), text);
        assertFalse(text.contains("\\037") || text.contains("\\133"), text);
        try (PDDocument pdf = PDDocument.load(new File(out("h.pdf")))) {
            assertEquals(1, pdf.getNumberOfPages());
        }
    }

    @Test
    public void trueTypeChartOfDejaVuSansParsesAndRenders() throws Exception {
        String font = "/usr/share/fonts/truetype/dejavu/DejaVuSans.ttf";
        TTFDump2.main(new String[] { font, out("d.xml") });
        Create.main(new String[] { out("d.xml") });
        String text = text(out("d.pdf"));
        assertTrue(text.contains("U+0041 A A 36") && text.contains("Ccedilla"), text.substring(0, 500));
        try (PDDocument pdf = PDDocument.load(new File(out("d.pdf")))) {
            assertTrue(pdf.getNumberOfPages() > 10);
            PDFTextStripper last = new PDFTextStripper();
            last.setStartPage(pdf.getNumberOfPages());
            assertTrue(last.getText(pdf).contains("U+"), "the last page is blank");
        }
    }
}
