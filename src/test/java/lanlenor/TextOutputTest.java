package lanlenor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.pdfbox.pdmodel.PDDocument;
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
            String page = new String(pdf.getPage(0).getContents().readAllBytes(), "ISO-8859-1");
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
}
