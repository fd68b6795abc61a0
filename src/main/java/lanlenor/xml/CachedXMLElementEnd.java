/*
 * Records an end tag from a loop body and replays it as an endElement call with the same name;
 * contents renders it as </name>, and isIf and isIfNot report an exact, case-sensitive match of
 * the name against if or ifnot.
 */
package lanlenor.xml;

import java.util.Iterator;

public class CachedXMLElementEnd extends CachedXMLElement
{
    String _name;

    public CachedXMLElementEnd()
    {
    }

    public CachedXMLElementEnd(String name)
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
