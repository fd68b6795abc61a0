package lanlenor;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.jupiter.api.io.TempDir;

/** Writes templates to a temporary folder and reads the produced PDFs back. */
public abstract class PdfTestSupport {
    @TempDir
    protected Path dir;

    protected String file(String name, String content) throws IOException {
        Path p = dir.resolve(name);
        Files.writeString(p, content);
        return p.toString();
    }

    protected String out(String name) {
        return dir.resolve(name).toString();
    }

    protected static String text(String pdf) throws IOException {
        try (PDDocument doc = PDDocument.load(new File(pdf))) {
            return new PDFTextStripper().getText(doc);
        }
    }

    /** a content stream, decoded, one character per byte */
    protected static String contents(InputStream stream) throws IOException {
        return new String(stream.readAllBytes(), "ISO-8859-1");
    }

    /** a document element around the body */
    protected static String doc(String body) {
        return "<?xml version=\"1.0\"?><document font-name=\"helvetica\">" + body + "</document>";
    }
}
