package lanlenor.xml;

import java.util.Iterator;
import java.util.Map;

/**
 * Cached start element from an XML document.
 * Includes the element name, and a map containing the field names and values.
 *
 */
public class ElementStart extends CachedXMLElement
{
    protected String name_;
    protected Map attributes_;

    /**
     * Leaves name_ and attributes_ null until they are set directly.
     */
    public ElementStart()
    {
    }

    public ElementStart(String name, Map attrs)
    {
        name_ = name;
        attributes_ = attrs;
    }

    String contents()
    {
        StringBuffer buff = new StringBuffer();
        buff.append("<").append(name_).append(" ");
        if (attributes_ != null)
        {
            Iterator itr = attributes_.keySet().iterator();
            while (itr.hasNext())
            {
                Object key = itr.next();
                Object value = attributes_.get(key);
                // As in CachedXMLElementStart, a space follows each attribute: a=1 and b=2 give
                // "<f a='1' b='2' >".
                buff.append(key).append("='").append(value).append("' ");
            }
        }
        buff.append(">");
        return buff.toString();
    }


    void playback(IXMLDestination doc, Iterator playbackListEnumerator)
    {
        // The map is passed on as stored, not copied.
        doc.startElement(null, name_, attributes_, playbackListEnumerator);
    }

    public boolean isIf()
    {
        return ("if".equals(name_));
    }

    public boolean isIfNot()
    {
        return ("ifnot".equals(name_));
    }

}
