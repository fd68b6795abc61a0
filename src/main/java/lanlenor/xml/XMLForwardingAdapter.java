/*
 * Passes every parse event and every UID call unchanged to the next destination in the chain, so
 * subclasses override only the events they filter.
 */
package lanlenor.xml;

import java.util.Iterator;
import java.util.Map;

/**
 * A filter that passes every event on to the next filter in the chain.
 */
public class XMLForwardingAdapter
    extends XMLDestinationAdapter
{
    public void characters( char[] chars, int start, int len )
    {
        // setNextInChain must be called first, because every forwarding method dereferences the
        // next destination without a null check.
        getNextInChain().characters( chars, start, len );
    }

    public void endElement( String elementName )
    {
        getNextInChain().endElement( elementName );
    }

    public void startElement( GenericParser reader, String elementName, Map attrs, Iterator playbackListEnumerator )
    {
        getNextInChain().startElement( reader, elementName, attrs, playbackListEnumerator );
    }

	public void putUID(String uid, Object info) {
		getNextInChain().putUID(uid, info);		
	}

	public void addSavedUID(String uid) {
		getNextInChain().addSavedUID(uid);		
	}

	public void endDocument() 
	{
		getNextInChain().endDocument();
	}
}
