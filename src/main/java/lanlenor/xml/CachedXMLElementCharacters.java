/*
 * Holds one run of text from a loop body; playback sends the whole string as a single characters
 * call, and contents returns the placeholder [chars] rather than the text.
 */
package lanlenor.xml;

import java.util.Iterator;

/**
 * Cached character data from an XML document.
 *
 */
class CachedXMLElementCharacters extends CachedXMLElement
{
    /**
     * Set directly by ForEachFilter after the no-argument constructor, and read by playback.
     */
    String chars_;

    public CachedXMLElementCharacters()
    {
    }

    public CachedXMLElementCharacters(String s)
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
