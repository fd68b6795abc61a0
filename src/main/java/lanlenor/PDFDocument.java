/*
 * Exposes PDF generation to Java callers through generate overloads that take the template and
 * output as file names or streams, with optional data as a file name or StringBuffer, each passing
 * straight to a base-class method. A single Renderer per document is driven by three hooks:
 * initialiseRenderer starts the PDF file, writeSomeObjects asks it to write objects, and
 * renderImpl ends the file, with start and end both given getRC() from the base class.
 */
package lanlenor;

import java.io.InputStream;
import java.io.OutputStream;

import lanlenor.renderer.Renderer;

/** the external interface to PDF generation for Java-based clients
*/
public class PDFDocument extends PDFDocumentBase {
    private Renderer renderer_ = new Renderer();

    /**
     * Behaves like the three-argument form called with a null data file name.
     */
    public void generate(String templateFileName, String pdfFileName) {
        generateFromFileNames(templateFileName, pdfFileName, null);
    }

    public void generate(String templateFileName, String pdfFileName, String dataFileName) {
        generateFromFileNames(templateFileName, pdfFileName, dataFileName);
    }

    public void generate(String templateFileName, OutputStream pdfStream) {
        merge(templateFileName, pdfStream, null);
    }

    public void generate(String templateFileName, OutputStream pdfStream, StringBuffer data) {
        merge(templateFileName, pdfStream, data);
    }

    public void generate(InputStream templateStream, OutputStream pdfStream, StringBuffer data) {
        generateStreamToStream(templateStream, pdfStream, data);
    }

    public void generate(InputStream templateStream, OutputStream pdfStream) {
        generateStreamToStream(templateStream, pdfStream);
    }

    public void setNamedObject(String name, Object object) {
        super.setNamedObject(name, object);
    }

    public void setAttributeTranslation(String attribute, String translation) {
        super.setAttributeTranslation(attribute, translation);
    }

    public void renderImpl() {
        this.renderer_.endPDFFile(getRC());
    }
    
    public void initialiseRenderer() {
        renderer_.startPDFFile(getRC());
    }
    
    public void writeSomeObjects() {
        renderer_.writeSomeObjects();
    }
}
