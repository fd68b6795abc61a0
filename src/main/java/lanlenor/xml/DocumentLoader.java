/*
 * Offers three entry points that each build a SAXLoader from a document description, a
 * PDFDocumentBase and data, then call parseXMLFillingDocument to fill the document. load and
 * loadXMLFromFileNames pass the same kinds of argument but with the flag true and false
 * respectively. Only the file-name variant declares FileNotFoundException.
 */
package lanlenor.xml;

import java.io.FileNotFoundException;
import java.io.InputStream;

import lanlenor.PDFDocumentBase;

public class DocumentLoader
{
    public void load(String documentXML, PDFDocumentBase document, String dataXML)
    {
        SAXLoader loader = new SAXLoader(document, documentXML, dataXML, true);
        loader.parseXMLFillingDocument();
    }

    public void loadStreamAndString(InputStream documentStream, PDFDocumentBase document, StringBuffer dataXML)
    {
        SAXLoader loader = new SAXLoader(document, documentStream, dataXML);
        loader.parseXMLFillingDocument();
    }


    public void loadXMLFromFileNames(PDFDocumentBase document, String xmlFileName, String dataFileName) throws FileNotFoundException
    {
        SAXLoader loader = new SAXLoader(document, xmlFileName, dataFileName, false);
        loader.parseXMLFillingDocument();
    }
}
