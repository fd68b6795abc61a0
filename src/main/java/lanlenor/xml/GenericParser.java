/*
 * Adapts SAX callbacks to IXMLDestination calls. Element names come from the local name or, when
 * that is empty, the qualified name. Attributes are flattened into a name-to-value map, and
 * character data is passed through as given. Attribute values beginning with "$" are first offered
 * to the document's translateAttribute.
 */
package lanlenor.xml;

import java.util.HashMap;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import lanlenor.PDFDocumentBase;

public class GenericParser extends DefaultHandler
{
    private PDFDocumentBase document_;
    private IXMLDestination  destination_;
    /**
     * One map is reused for every start tag: it is cleared and refilled each time, so a
     * destination that keeps attributes beyond the call must copy them, as ForEachFilter does.
     */
    private Map              attributes_ = new HashMap();

    public GenericParser(IXMLDestination dest, PDFDocumentBase doc)
    {
        destination_ = dest;
        document_ = doc;
    }

    /**
     * Some SAX parsers supply only the qName, others the localName.
     * This method handles both: the localName is used when present,
     * otherwise the qName.
     */
    protected String getXercesCompatible(String localName, String qName)
    {
        if ((localName == null) || (localName.length() == 0))
        {
            return qName;
        }
        else
        {
            return localName;
        }
    }

    public void startElement(String uri, String localName, String qName,
                             Attributes attrs) throws SAXException
    {
        String elementName = getXercesCompatible(localName, qName);
        convertAttributesToMap(attrs);
        // Live parsing has no playback iterator, so null is passed; only replayed elements supply
        // one.
        destination_.startElement(this, elementName, attributes_, null);

    }

    public void endElement(String uri, String localName, String qName) throws SAXException
    {
        String elementName = getXercesCompatible(localName, qName);
        destination_.endElement(elementName);
    }


    public void characters(char[] chars, int start, int len) throws SAXException
    {
        destination_.characters(chars, start, len);
    }

    public void ignoreableWhitespace(char[] chars, int start, int len) throws SAXException
    {
        System.err.println(new String(chars));
    }


    private void convertAttributesToMap(Attributes attrs)
    {
        attributes_.clear();
        for (int i = 0; i < attrs.getLength(); i++)
        {
            String name = attrs.getLocalName(i); // Attr name
            // An attribute with neither a local nor a qualified name is skipped.
            if ((name == null) || (name.length() == 0))
            {
                name = attrs.getQName(i);
            }
            if ((null != name) && (name.length() > 0))
            {
                String value = attrs.getValue(i);
                // Translation is tried only when a document is present; a null translation keeps
                // the raw value, so "$x" then stays "$x".
                if ((document_ != null) && (value.startsWith("$")))
                {
                    String translated =document_.translateAttribute(value);
                    if (translated != null)
                    {
                        value = translated;
                    }
                }
                attributes_.put(name, value);
            }
        }
    }
}
