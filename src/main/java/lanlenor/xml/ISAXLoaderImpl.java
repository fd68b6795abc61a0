/*
 * Callback interface that receives an element name with its attribute map, an end-tag name, and a
 * range of characters.
 */
package lanlenor.xml;

import java.util.Map;

public interface ISAXLoaderImpl
{
    public void startElement(String elementName, Map attrs);
    public void endElement(String elementName);
    public void characters(char[] chars, int start, int len);
}
