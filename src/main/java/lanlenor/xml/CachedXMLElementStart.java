/*
 * Records a start tag together with its attribute map. Playback calls startElement on the
 * destination with no reader and passes along the iterator over the recording being replayed.
 * contents renders a readable tag for debug output, and isIf and isIfNot report exact-case matches
 * of the name.
 */
package lanlenor.xml;

import java.util.Iterator;
import java.util.Map;

/**
 * Cached start element from an XML document.
 * Includes the element name, and a map containing the field names and values.
 *
 */
public class CachedXMLElementStart extends CachedXMLElement
{
    protected String _name;
    protected Map _attributes;

    public CachedXMLElementStart(String name, Map attrs)
    {
        _name = name;
        _attributes = attrs;
    }

    String contents()
    {
        StringBuffer buff = new StringBuffer();
        buff.append("<").append(_name).append(" ");
        if (_attributes != null)
        {
            Iterator itr = _attributes.keySet().iterator();
            while (itr.hasNext())
            {
                Object key = itr.next();
                Object value = _attributes.get(key);
                // Each attribute is followed by a space, so name f with a=1 gives "<f a='1' >",
                // and no attributes give "<f >"; attribute order follows the map's key order.
                buff.append(key).append("='").append(value).append("' ");
            }
        }
        buff.append(">");
        return buff.toString();
    }


    void playback(IXMLDestination doc, Iterator playbackListEnumerator)
    {
        doc.startElement(null, _name, _attributes, playbackListEnumerator);
    }

    public boolean isIf()
    {
        return ("if".equals(_name));
    }

    public boolean isIfNot()
    {
        return ("ifnot".equals(_name));
    }

}
