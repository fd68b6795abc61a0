package lanlenor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.time.Duration;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.fontbox.type1.Type1Font;
import org.apache.pdfbox.cos.COSName;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDResources;
import org.apache.pdfbox.pdmodel.font.PDFont;
import org.apache.pdfbox.pdmodel.font.PDFontDescriptor;
import org.apache.pdfbox.pdmodel.font.PDType0Font;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.junit.jupiter.api.Test;

public class TextOutputTest extends PdfTestSupport {

    private static int count(String text, String regex) {
        Matcher m = Pattern.compile(regex).matcher(text);
        int n = 0;
        while (m.find())
            n++;
        return n;
    }

    @Test
    public void underlineAndStrikethroughRestoreTheGraphicsState() throws Exception {
        String xml = file("u.xml", doc("<block><span decoration=\"underline\">a</span> <span decoration=\"strikethrough\">b</span></block>"));
        Create.main(new String[] { xml });
        try (PDDocument pdf = PDDocument.load(new File(out("u.pdf")))) {
            String page = contents(pdf.getPage(0).getContents());
            assertEquals(2, count(page, "m\\s+[\\d.]+ [\\d.]+ l [\\d.]+ w\\s+S"), page);
            assertEquals(count(page, "(?<=\\s)q(?=\\s)"), count(page, "(?<=\\s)Q(?=\\s)"), page);
        }
    }

    @Test
    public void unknownFontNamesShareTheDocumentsHelvetica() throws Exception {
        String xml = file("f.xml", doc("<block>a</block><block font-name=\"nosuch\">b</block><block font-name=\"\">c</block>"));
        Create.main(new String[] { xml });
        String raw = new String(Files.readAllBytes(Path.of(out("f.pdf"))), "ISO-8859-1");
        assertEquals(1, count(raw, "/BaseFont /Helvetica\\s"), raw);
        Matcher fonts = Pattern.compile("/Font << (.*?) >>").matcher(raw);
        assertTrue(fonts.find(), raw);
        Set<String> keys = new HashSet<>();
        for (String key : fonts.group(1).split(" \\d+ 0 R ?"))
            assertTrue(keys.add(key), fonts.group(1));
        assertTrue(text(out("f.pdf")).startsWith("a\nb\nc\n"));
    }

    @Test
    public void type1FontFileIsEmbeddedWithItsOwnWidths() throws Exception {
        // the reader takes the ASCII form, which t1ascii makes from the URW font
        String pfa = out("g.pfa");
        assertEquals(0, new ProcessBuilder("t1ascii", "/usr/share/fonts/type1/urw-base35/URWGothic-Book.t1", pfa).start().waitFor());
        // a last line that is a comment with no line end
        Files.writeString(Path.of(pfa), "% end", StandardOpenOption.APPEND);
        String xml = file("t1.xml", doc("<fonts><font type=\"type1\" font-name=\"g\" font-file=\"" + pfa + "\" embed=\"true\"/></fonts>"
                + "<block font-name=\"g\">iiii MMMM café</block>"));
        assertTimeoutPreemptively(Duration.ofSeconds(30), () -> Create.main(new String[] { xml }));
        try (PDDocument pdf = PDDocument.load(new File(out("t1.pdf")))) {
            PDResources resources = pdf.getPage(0).getResources();
            PDType1Font font = null;
            for (COSName name : resources.getFontNames())
                if (resources.getFont(name).getName().equals("URWGothic-Book"))
                    font = (PDType1Font) resources.getFont(name);
            assertNotNull(font, "no font of the full name");
            assertTrue(font.isEmbedded());
            Type1Font program = font.getType1Font();
            assertNotNull(program, "the embedded program does not parse");
            assertEquals(program.getWidth("i"), font.getWidth('i'));
            assertEquals(program.getWidth("M"), font.getWidth('M'));
            assertTrue(font.getWidth('i') < font.getWidth('M'));
            assertEquals(program.getWidth("eacute"), font.getWidth(0xe9));
        }
        assertTrue(text(out("t1.pdf")).startsWith("iiii MMMM café"), text(out("t1.pdf")));
    }

    /** the offset table's search fields and the tags in ascending order */
    private static void assertWellFormed(byte[] ttf) throws Exception {
        ByteBuffer b = ByteBuffer.wrap(ttf);
        int n = b.getShort(4);
        int power = Integer.highestOneBit(n);
        assertEquals(power * 16, b.getShort(6));
        assertEquals(Integer.numberOfTrailingZeros(power), b.getShort(8));
        assertEquals(n * 16 - power * 16, b.getShort(10));
        String last = "";
        for (int i = 0; i < n; i++) {
            String tag = new String(ttf, 12 + 16 * i, 4, "ISO-8859-1");
            assertTrue(tag.compareTo(last) > 0, tag + " after " + last);
            last = tag;
        }
    }

    @Test
    public void trueTypeFontsAreEmbeddedAsWellFormedPrograms() throws Exception {
        // DejaVu Sans with its optional fpgm, prep and cvt tables renamed out of the directory
        byte[] ttf = Files.readAllBytes(Path.of("/usr/share/fonts/truetype/dejavu/DejaVuSans.ttf"));
        for (int i = 0; i < (ttf[5] & 0xff); i++) {
            String tag = new String(ttf, 12 + 16 * i, 4, "ISO-8859-1");
            if (tag.equals("fpgm") || tag.equals("prep") || tag.equals("cvt "))
                ttf[12 + 16 * i] = 'z';
        }
        Files.write(dir.resolve("plain.ttf"), ttf);
        String xml = file("tt.xml", doc("<fonts><font type=\"truetype\" unicode=\"false\" font-name=\"p\" font-file=\"" + out("plain.ttf") + "\" embed=\"true\"/>"
                + "<font type=\"truetype\" unicode=\"true\" font-name=\"u\" font-file=\"/usr/share/fonts/truetype/dejavu/DejaVuSans.ttf\" embed=\"true\"/></fonts>"
                + "<block font-name=\"p\">Plain text</block><block font-name=\"u\">Unicode ŝ text</block>"));
        Create.main(new String[] { xml });
        assertTrue(text(out("tt.pdf")).startsWith("Plain text\nUnicode ŝ text"), text(out("tt.pdf")));
        try (PDDocument pdf = PDDocument.load(new File(out("tt.pdf")))) {
            PDResources resources = pdf.getPage(0).getResources();
            int embedded = 0;
            for (COSName name : resources.getFontNames()) {
                PDFont font = resources.getFont(name);
                if (!font.isEmbedded())
                    continue;
                PDFontDescriptor descriptor = font instanceof PDType0Font ? ((PDType0Font) font).getDescendantFont().getFontDescriptor() : font.getFontDescriptor();
                assertWellFormed(descriptor.getFontFile2().toByteArray());
                embedded++;
            }
            assertEquals(2, embedded);
        }
    }
}
