package lanlenor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import org.apache.pdfbox.cos.COSName;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.graphics.form.PDFormXObject;
import org.apache.pdfbox.pdmodel.interactive.action.PDActionURI;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotation;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationLink;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** one three-page template with segments, links, a total-pages object, images and an image caption */
public class PageObjectsTest extends PdfTestSupport {

    private PDDocument pdf;

    @BeforeEach
    public void create() throws Exception {
        File png = dir.resolve("red.png").toFile();
        ImageIO.write(new BufferedImage(80, 30, BufferedImage.TYPE_INT_RGB), "png", png);
        String xml = file("p.xml", doc("<images><image file-name=\"" + png + "\" image-name=\"red\"/></images>"
                + "<object name=\"total\" font-name=\"helvetica\" font-size=\"10\"/>"
                + "<graphic><segment x1=\"10\" y1=\"10\" x2=\"200\" y2=\"100\" line-width=\"2\" fill-color=\"red\"/>"
                + "<segment x1=\"10\" y1=\"110\" x2=\"200\" y2=\"110\" line-width=\"1\"/></graphic>"
                + "<block>Total <forward-reference name=\"total\" reserve-format=\"9\"/> pages</block>"
                + "<show-image image-name=\"red\"/><show-image image-name=\"red\" scale-height=\"15\"/><show-image image-name=\"red\" scale-width=\"20\" scale-height=\"5\"/>"
                + "<block>A <link>plain link</link> and <link url=\"http://example.com/\">a web link</link>.</block>"
                + "<table widths=\"150\"><row><cell caption-text=\"A red box\"><show-image image-name=\"red\"/></cell></row></table>"
                + "<new-page/><block>Second</block><new-page/><block>Third</block>"));
        Create.main(new String[] { xml });
        pdf = PDDocument.load(new File(out("p.pdf")));
    }

    @Test
    public void segmentIsDrawnBetweenItsPoints() throws Exception {
        String page = contents(pdf.getPage(0).getContents());
        Matcher m = Pattern.compile("([\\d.]+) ([\\d.]+) m\\s+([\\d.]+) ([\\d.]+) l").matcher(page);
        assertTrue(m.find(), page);
        // the page's left margin is 36pt; y grows down the page
        assertEquals(46f, Float.parseFloat(m.group(1)));
        assertEquals(236f, Float.parseFloat(m.group(3)));
        assertEquals(90f, Float.parseFloat(m.group(2)) - Float.parseFloat(m.group(4)), 0.01f);
        // the red segment sets its stroke colour first; the next one is black again
        assertTrue(page.contains("1 0 0  RG  46 "), page);
        assertTrue(page.contains("0 0 0  RG  46 "), page);
    }

    @Test
    public void imagesKeepTheirSizeOrTheirAspectRatio() throws Exception {
        String page = contents(pdf.getPage(0).getContents());
        Matcher m = Pattern.compile("([\\d.]+) 0 0 ([\\d.]+) [\\d.]+ [\\d.]+ cm /im\\w* Do").matcher(page);
        StringBuilder sizes = new StringBuilder();
        while (m.find())
            sizes.append(m.group(1)).append("x").append(m.group(2)).append(" ");
        // own size, scale-height alone, both scales, and the image in the caption cell
        assertEquals("80x30 40x15 20x5 80x30 ", sizes.toString(), page);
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
    public void namedForwardReferenceInvokesTheDeclaredTotalPagesForm() throws Exception {
        // the form is drawn on the line's baseline, in the room reserve-format keeps for it
        PDFTextStripper stripper = new PDFTextStripper();
        stripper.setSortByPosition(true);
        String text = stripper.getText(pdf);
        assertTrue(text.matches("(?s)Total 3\\s+pages.*"), text);
        String page = contents(pdf.getPage(0).getContents());
        assertTrue(page.contains("/total Do"), page);
        PDFormXObject form = (PDFormXObject) pdf.getPage(0).getResources().getXObject(COSName.getPDFName("total"));
        String content = contents(form.getContents());
        assertTrue(content.contains("/T5 10 Tf (3)"), content);
    }

    @Test
    public void imageCellShowsItsCaptionUnderTheImage() throws Exception {
        String text = text(out("p.pdf"));
        assertTrue(text.contains("A red box"), text);
        String page = contents(pdf.getPage(0).getContents());
        Matcher image = Pattern.compile("[\\d.]+ ([\\d.]+) cm /im\\w* Do").matcher(page);
        Matcher caption = Pattern.compile("([\\d.]+) Tm \\[ \\(A red box\\)").matcher(page);
        assertTrue(caption.find(), page);
        // the cell's image is the last one on the page; its bottom edge is above the caption's baseline
        float bottom = 0;
        while (image.find())
            bottom = Float.parseFloat(image.group(1));
        assertTrue(Float.parseFloat(caption.group(1)) < bottom, page);
    }
}
