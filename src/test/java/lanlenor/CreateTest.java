package lanlenor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;

import javax.imageio.ImageIO;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.junit.jupiter.api.Test;

public class CreateTest extends PdfTestSupport {

    @Test
    public void createMergesTheDataFileIntoThePdf() throws Exception {
        String xml = file("t.xml", doc("<block>Dear <merge source-element-name=\"who\"/>, <merge xpath=\"/data/total\"/> due</block>"));
        String data = file("d.xml", "<data><source-element name=\"who\">Alice</source-element><total>42.50</total></data>");
        Create.main(new String[] { xml, out("t.pdf"), data });
        String text = text(out("t.pdf"));
        assertTrue(text.contains("Dear Alice, 42.50 due"), text);
        assertTrue(text.contains("evaluation"), text);
    }

    @Test
    public void nextPageSetsSizeOrientationAndMargins() throws Exception {
        String xml = file("n.xml", doc("<next-page page-size=\"A5\" orientation=\"landscape\" margin-left=\"100\" margin-top=\"50\"/>"
                + "<block>Placed</block>"));
        Create.main(new String[] { xml });
        try (PDDocument pdf = PDDocument.load(new File(out("n.pdf")))) {
            PDRectangle box = pdf.getPage(0).getMediaBox();
            assertTrue(box.getWidth() > box.getHeight() && Math.round(box.getHeight()) == 420, box.toString());
            String page = contents(pdf.getPage(0).getContents());
            // the first line starts at the left margin, one line below the top margin
            assertTrue(page.contains("1 0 0 1 100 " + (box.getHeight() - 50 - 12)), page);
        }
    }

    @Test
    public void streamPathAndOneArgumentFormGiveTheSameText() throws Exception {
        String xml = file("s.xml", doc("<block>Streamed <span font-name=\"times-bold\">text</span></block>"));
        Create.main(new String[] { "-s", xml, out("stream.pdf") });
        Create.main(new String[] { xml });
        assertTrue(text(out("stream.pdf")).contains("Streamed text"));
        assertTrue(text(out("s.pdf")).contains("Streamed text"));
    }

    @Test
    public void streamPathReadsTheDataFileAsUtf8WhateverThePlatformCharset() throws Exception {
        String xml = file("u.xml", doc("<block>Dear <merge source-element-name=\"who\"/></block>"));
        String data = file("u-data.xml", "<data><source-element name=\"who\">Zoë Größe</source-element></data>");
        Process java = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(), "-Dfile.encoding=US-ASCII",
                "-cp", System.getProperty("java.class.path"), "lanlenor.Create", "-s", xml, out("u.pdf"), data).inheritIO().start();
        assertEquals(0, java.waitFor());
        assertTrue(text(out("u.pdf")).contains("Dear Zoë Größe"), text(out("u.pdf")));
    }

    @Test
    public void oneLineBlocksAtTheFootOfAPageMoveToTheNextPage() throws Exception {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < 120; i++)
            body.append("<block>line ").append(i).append("</block>");
        String xml = file("p.xml", doc(body.toString()));
        assertTimeoutPreemptively(Duration.ofSeconds(30), () -> Create.main(new String[] { xml }));
        try (PDDocument pdf = PDDocument.load(new File(out("p.pdf")))) {
            assertEquals(3, pdf.getNumberOfPages());
        }
        String[] lines = text(out("p.pdf")).split("line ");
        for (int i = 0; i < 120; i++)
            assertTrue(lines[i + 1].startsWith(i + "\n") || lines[i + 1].startsWith(i + "\r"), "line " + i + ": " + lines[i + 1]);
    }

    @Test
    public void damagedImagesAreLeftOutAndTheRestIsWritten() throws Exception {
        Files.write(dir.resolve("bad.gif"), "GIF89a not an image".getBytes());
        Files.write(dir.resolve("bad.jpg"), new byte[] { (byte) 0xFF, (byte) 0xD8, 'n', 'o', 't' });
        ImageIO.write(new BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB), "gif", dir.resolve("good.gif").toFile());
        // a GIF whose name tells another type
        Files.copy(dir.resolve("good.gif"), dir.resolve("gif.txt"));
        String xml = file("i.xml", doc("<images><image image-name=\"g\" file-name=\"" + out("bad.gif") + "\"/>"
                + "<image image-name=\"j\" file-name=\"" + out("bad.jpg") + "\"/><image image-name=\"ok\" file-name=\"" + out("good.gif") + "\"/>"
                + "<image image-name=\"t\" file-name=\"" + out("gif.txt") + "\"/></images>"
                + "<show-image image-name=\"g\"/><show-image image-name=\"j\"/><show-image image-name=\"t\"/><show-image image-name=\"ok\"/><block>after the images</block>"));
        assertTimeoutPreemptively(Duration.ofSeconds(30), () -> Create.main(new String[] { xml }));
        assertTrue(text(out("i.pdf")).contains("after the images"));
        try (PDDocument pdf = PDDocument.load(new File(out("i.pdf")))) {
            String page = contents(pdf.getPage(0).getContents());
            assertEquals(1, page.split("cm /im\\w* Do").length - 1, page);
        }
    }

    @Test
    public void objectOfUnknownTypeIsLeftOutAndItsReferencePrintsAsUndeclared() throws Exception {
        String xml = file("o.xml", doc("<object name=\"total\" type=\"foo\" font-name=\"helvetica\" font-size=\"11\"/>"
                + "<block>Page <page-number/> of <forward-reference name=\"total\" reserve-format=\"9\"/> end</block>"));
        Create.main(new String[] { xml });
        String text = text(out("o.pdf"));
        assertTrue(text.contains("Page 1 of 1 end"), text);
    }
}
