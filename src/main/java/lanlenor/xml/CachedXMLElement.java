package lanlenor.xml;

import java.util.Iterator;

/**
 * A CachedXMLElement represents a piece of XML
 * within a <forEach> or <if> tag.  The reason we cache it
 * is so we can play it back later if the associated
 * condition is met.
 *
 */
public abstract class CachedXMLElement
{
    /**
     * The contents of the represented XML are returned as a String
     */
    abstract String contents();
    /**
     * Replays the cached XML element to the given destination.
     */
    abstract void playback(IXMLDestination doc, Iterator playbackListEnumerator);
}
