package lanlenor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.apache.pdfbox.cos.COSName;
import org.apache.pdfbox.cos.COSString;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.encryption.InvalidPasswordException;
import org.apache.pdfbox.pdmodel.interactive.action.PDActionURI;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationLink;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.jupiter.api.Test;

public class EncryptionTest extends PdfTestSupport {

    private String create(String documentAttributes, String body) throws Exception {
        String xml = file("e.xml", "<?xml version=\"1.0\"?><document font-name=\"helvetica\" " + documentAttributes + ">" + body + "</document>");
        Create.main(new String[] { xml });
        return out("e.pdf");
    }

    @Test
    public void userPasswordAloneIsNeededToOpenAndServesAsOwner() throws Exception {
        String pdf = create("user-password=\"secret\"", "<block>Hidden words</block>");
        assertThrows(InvalidPasswordException.class, () -> PDDocument.load(new File(pdf)));
        try (PDDocument doc = PDDocument.load(new File(pdf), "secret")) {
            assertTrue(doc.isEncrypted());
            assertTrue(doc.getCurrentAccessPermission().isOwnerPermission());
            assertTrue(new PDFTextStripper().getText(doc).contains("Hidden words"));
        }
    }

    @Test
    public void ownerAndUserPasswordsWithDenyPrint() throws Exception {
        String pdf = create("user-password=\"user\" owner-password=\"owner\" deny-print=\"true\"", "<block>No printing</block>");
        try (PDDocument doc = PDDocument.load(new File(pdf), "user")) {
            assertFalse(doc.getCurrentAccessPermission().isOwnerPermission());
            assertFalse(doc.getCurrentAccessPermission().canPrint());
            assertTrue(new PDFTextStripper().getText(doc).contains("No printing"));
        }
        try (PDDocument doc = PDDocument.load(new File(pdf), "owner")) {
            assertTrue(doc.getCurrentAccessPermission().isOwnerPermission());
        }
    }

    @Test
    public void encryptedStringsReadBackAsWritten() throws Exception {
        String pdf = create("user-password=\"secret\" info-title=\"Café Größe (Q1) \\ end\"",
                "<auto-sequence-inc level=\"1\" name=\"Übersicht (ä)\"/><block><auto-sequence-get-name level=\"1\" outline=\"true\"/></block>"
                + "<block>See <link url=\"http://example.com/a(b)é\">this</link></block>");
        try (PDDocument doc = PDDocument.load(new File(pdf), "secret")) {
            assertEquals("Café Größe (Q1) \\ end", doc.getDocumentInformation().getTitle());
            assertEquals("Übersicht (ä)", doc.getDocumentCatalog().getDocumentOutline().getFirstChild().getTitle());
            PDAnnotationLink link = (PDAnnotationLink) doc.getPage(0).getAnnotations().get(0);
            COSString url = (COSString) ((PDActionURI) link.getAction()).getCOSObject().getDictionaryObject(COSName.URI);
            assertEquals("http://example.com/a(b)é", url.getString());
        }
    }
}
