package lanlenor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Inflater;

import javax.imageio.ImageIO;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.interactive.action.PDActionURI;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotation;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationLink;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** one three-page template with a segment, links, a total-pages object and an image caption */
public class PageObjectsTest extends PdfTestSupport {

    private PDDocument pdf;

    @BeforeEach
    public void create() throws Exception {
        File png = dir.resolve("red.png").toFile();
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", png);
        String xml = file("p.xml", doc("<images><image file-name=\"" + png + "\" image-name=\"red\"/></images>"
                + "<object name=\"total\" type=\"total-pages\" font-name=\"helvetica\" font-size=\"10\"/>"
                + "<graphic><segment x1=\"10\" y1=\"10\" x2=\"200\" y2=\"100\" line-width=\"2\"/></graphic>"
                + "<block>A <link>plain link</link> and <link url=\"http://example.com/\">a web link</link>.</block>"
                + "<table widths=\"150\"><row><cell caption-text=\"A red box\"><show-image image-name=\"red\"/></cell></row></table>"
                + "<new-page/><block>Second</block><new-page/><block>Third</block>"));
        Create.main(new String[] { xml });
        pdf = PDDocument.load(new File(out("p.pdf")));
    }

    @Test
    public void segmentIsDrawnBetweenItsPoints() throws Exception {
        String page = new String(pdf.getPage(0).getContents().readAllBytes(), "ISO-8859-1");
        Matcher m = Pattern.compile("([\\d.]+) ([\\d.]+) m\\s+([\\d.]+) ([\\d.]+) l").matcher(page);
        assertTrue(m.find(), page);
        // the page's left margin is 36pt; y grows down the page
        assertEquals(46f, Float.parseFloat(m.group(1)));
        assertEquals(236f, Float.parseFloat(m.group(3)));
        assertEquals(90f, Float.parseFloat(m.group(2)) - Float.parseFloat(m.group(4)), 0.01f);
    }

    @Test
    public void linkWithoutUrlLeavesAValidDocument() throws Exception {
        assertEquals(3, pdf.getNumberOfPages());
        List<PDAnnotation> annotations = pdf.getPage(0).getAnnotations();
        assertEquals(2, annotations.size());
        int withUrl = 0;
        for (PDAnnotation a : annotations) {
            PDAnnotationLink link = (PDAnnotationLink) a;
            if (link.getAction() == null)
                continue;
            assertEquals("http://example.com/", ((PDActionURI) link.getAction()).getURI());
            withUrl++;
        }
        assertEquals(1, withUrl);
        assertTrue(text(out("p.pdf")).contains("A plain link and a web link."));
    }

    @Test
    public void declaredTotalPagesObjectPrintsThePageCount() throws Exception {
        // nothing refers to the form yet, so it is read from the file itself
        String file = new String(Files.readAllBytes(dir.resolve("p.pdf")), "ISO-8859-1");
        Matcher m = Pattern.compile("/Subtype /Form.*?stream\r?\n", Pattern.DOTALL).matcher(file);
        assertTrue(m.find(), file);
        Inflater inflater = new Inflater();
        inflater.setInput(file.substring(m.end()).getBytes("ISO-8859-1"));
        byte[] form = new byte[200];
        String content = new String(form, 0, inflater.inflate(form), "ISO-8859-1");
        assertTrue(content.contains("/T5 10 Tf (3)"), content);
    }

    @Test
    public void imageCellShowsItsCaptionUnderTheImage() throws Exception {
        String text = text(out("p.pdf"));
        assertTrue(text.contains("A red box"), text);
        String page = new String(pdf.getPage(0).getContents().readAllBytes(), "ISO-8859-1");
        Matcher image = Pattern.compile("[\\d.]+ ([\\d.]+) cm /im\\w* Do").matcher(page);
        Matcher caption = Pattern.compile("([\\d.]+) Tm \\[ \\(A red box\\)").matcher(page);
        assertTrue(image.find() && caption.find(), page);
        // the image's bottom edge is above the caption's baseline
        assertTrue(Float.parseFloat(caption.group(1)) < Float.parseFloat(image.group(1)), page);
    }
}
