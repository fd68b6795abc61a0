/*
 * Records an end tag and replays it as an endElement call with the same name; contents renders it
 * as </name>, and isIf and isIfNot match the name exactly against if or ifnot.
 */
package lanlenor.xml;

import java.util.Iterator;

public class ElementEnd extends CachedXMLElement
{
    String _name;

    public ElementEnd()
    {
    }

    public ElementEnd(String name)
    {
        _name = name;
    }

    String contents()
    {
        StringBuffer buff = new StringBuffer();
        buff.append("</").append(_name).append(">");
        return buff.toString();
    }


    void playback(IXMLDestination doc, Iterator playbackListEnumerator)
    {
        doc.endElement(_name);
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
