/*
 * Records a run of text; playback sends it to the destination as one characters call covering the
 * whole string, and contents gives only the placeholder [chars].
 */
package lanlenor.xml;

import java.util.Iterator;

/**
 * Cached character data from an XML document.
 *
 */
class ElementCharacters extends CachedXMLElement
{
    String chars_;

    public ElementCharacters()
    {
    }

    public ElementCharacters(String s)
    {
        chars_ = s;
    }

    String contents()
    {
        return "[chars]";
    }

    void playback(IXMLDestination doc, Iterator playbackListEnumerator)
    {
        char[] chars = chars_.toCharArray();
        doc.characters(chars, 0, chars.length);
    }

}
