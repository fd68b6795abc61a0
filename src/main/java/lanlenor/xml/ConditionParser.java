/*
 * Passes only <condition> start tags on to the GenericParser handling, which maps their attributes
 * and hands them to the next destination; all other start tags and every piece of character data
 * are dropped here.
 */
package lanlenor.xml;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

import lanlenor.PDFDocumentBase;

class ConditionParser extends GenericParser
{
    public ConditionParser(IXMLDestination nextInChain, PDFDocumentBase doc)
    {
        super(nextInChain, doc);
    }

    public void startElement(String uri, String localName, String qName, Attributes attrs)
            throws SAXException
    {
        String elementName = getXercesCompatible(localName, qName);
        if ("condition".equals(elementName))
        {
            super.startElement(uri, localName, qName, attrs);
        }
    }

    public void characters(char[] a, int start, int len)
    {
    }

    public void endElement(String uri, String localName, String qName, Attributes attrs)
            throws SAXException
    {
    }
}
