package lanlenor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.List;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationLink;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.destination.PDNamedDestination;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.outline.PDOutlineItem;
import org.junit.jupiter.api.Test;

public class ConditionAndTocTest extends PdfTestSupport {

    @Test
    public void conditionsSetInTheTemplateDecideIfAndIfnot() throws Exception {
        String xml = file("c.xml", doc("<condition name=\"vip\" value=\"true\"/><condition name=\"Late\" value=\"false\"/>"
                + "<if condition=\"vip\"><block>Shown VIP</block></if><ifnot condition=\"vip\"><block>Hidden A</block></ifnot>"
                + "<if condition=\"late\"><block>Hidden B</block></if><ifnot condition=\"late\"><block>Shown on time</block></ifnot>"));
        Create.main(new String[] { xml });
        String text = text(out("c.pdf"));
        assertTrue(text.contains("Shown VIP") && text.contains("Shown on time"), text);
        assertFalse(text.contains("Hidden"), text);
    }

    @Test
    public void unknownMethodInIfCountsAsFalse() throws Exception {
        String xml = file("m.xml", doc("<if method=\"c.isEmpty\"><if method=\"c.nope\"><block>A</block></if><block>LEAK</block></if>"
                + "<if method=\"c.nope\"><block>Lone</block></if><ifnot method=\"c.nope\"><block>Not</block></ifnot><if><block>Bare</block></if><block>After</block>"));
        PDFDocument pdf = new PDFDocument();
        pdf.setNamedObject("c", List.of("not empty"));
        pdf.generate(xml, out("m.pdf"));
        assertTrue(text(out("m.pdf")).startsWith("Not\nAfter\n"), text(out("m.pdf")));
    }

    private static String heading(int level, String name, String outline, String uid) {
        return "<new-page/><auto-sequence-inc level=\"" + level + "\" name=\"" + name + "\"/><block><auto-sequence-get level=\"" + level
                + "\"/> <auto-sequence-get-name level=\"" + level + "\" outline=\"" + outline + "\"" + uid + "/></block>";
    }

    @Test
    public void contentsListHeadingsInNumberOrder() throws Exception {
        StringBuilder body = new StringBuilder("<toc><foreach list=\"contents\" iterator=\"e\"><block>Entry <merge method=\"e.getNumber\"/></block></foreach></toc>");
        for (int i = 1; i <= 12; i++)
            body.append(heading(1, "H" + i, "true", ""));
        String xml = file("order.xml", doc(body.toString()));
        Create.main(new String[] { xml });
        String text = text(out("order.pdf"));
        StringBuilder expected = new StringBuilder();
        for (int i = 1; i <= 12; i++)
            expected.append("Entry ").append(i).append("\n");
        assertTrue(text.startsWith(expected.toString()), text);
    }

    @Test
    public void tableOfContentsOutlinesAndCrossReferences() throws Exception {
        String xml = file("toc.xml", doc("<toc><block>Contents</block><foreach list=\"contents\" iterator=\"e\">"
                + "<block><merge method=\"e.getNumber\"/> <merge method=\"e.getContent\"/> page <merge method=\"e.getLogicalPageNumber\"/></block>"
                + "</foreach></toc>"
                + heading(1, "Alpha", "true", "") + "<block>see <xref uid=\"gamma\"/></block>"
                + heading(2, "Alpha one", "true", "")
                + heading(1, "Beta", "closed", "") + heading(2, "Beta one", "true", "")
                + heading(1, "Gamma", "true", " uid=\"gamma\"")));
        Create.main(new String[] { xml });
        String text = text(out("toc.pdf"));
        assertTrue(text.contains("Contents\n1 Alpha page 2\n2 Beta page 4\n3 Gamma page 6"), text);
        assertTrue(text.contains("see Gamma"), text);

        try (PDDocument pdf = PDDocument.load(new File(out("toc.pdf")))) {
            PDOutlineItem alpha = pdf.getDocumentCatalog().getDocumentOutline().getFirstChild();
            PDOutlineItem beta = alpha.getNextSibling();
            PDOutlineItem gamma = beta.getNextSibling();
            assertEquals("Alpha", alpha.getTitle());
            assertEquals("Beta", beta.getTitle());
            assertEquals("Gamma", gamma.getTitle());
            assertTrue(alpha.isNodeOpen());
            assertFalse(beta.isNodeOpen());
            assertEquals("Beta one", beta.getFirstChild().getTitle());
            assertEquals(pdf.getPage(3), beta.findDestinationPage(pdf));
            assertEquals(pdf.getPage(5), gamma.findDestinationPage(pdf));

            PDAnnotationLink link = (PDAnnotationLink) pdf.getPage(1).getAnnotations().get(0);
            int page = pdf.getDocumentCatalog().findNamedDestinationPage((PDNamedDestination) link.getDestination()).retrievePageNumber();
            assertEquals(5, page);
        }
    }

    @Test
    public void aHeadingGivenTwiceAtOneNumberIsOneOutlineEntry() throws Exception {
        String xml = file("twice.xml", doc("<auto-sequence-inc level=\"1\" name=\"One\"/><block><auto-sequence-get-name level=\"1\" outline=\"true\"/></block>"
                + "<block><auto-sequence-get-name level=\"1\" outline=\"true\"/></block>" + heading(1, "Two", "true", "")));
        Create.main(new String[] { xml });
        try (PDDocument pdf = PDDocument.load(new File(out("twice.pdf")))) {
            PDOutlineItem one = pdf.getDocumentCatalog().getDocumentOutline().getFirstChild();
            assertEquals("One", one.getTitle());
            assertEquals("Two", one.getNextSibling().getTitle());
            assertEquals(null, one.getNextSibling().getNextSibling());
        }
    }

    @Test
    public void tocInsideAForeachIsPlacedWithItsBody() throws Exception {
        String xml = file("tf.xml", doc("<foreach list=\"parts\" iterator=\"p\"><block>Part <merge method=\"p\"/></block>"
                + "<toc><block>Contents</block><foreach list=\"contents\" iterator=\"e\"><block>Entry <merge method=\"e.getContent\"/></block></foreach></toc></foreach>"
                + heading(1, "Alpha", "true", "")));
        PDFDocument pdf = new PDFDocument();
        pdf.setNamedObject("parts", List.of("A"));
        pdf.generate(xml, out("tf.pdf"));
        String text = text(out("tf.pdf"));
        assertTrue(text.startsWith("Part A\n") && text.contains("Contents\nEntry Alpha\n"), text);
    }
}
