package lanlenor.xml;

import java.util.Iterator;
import java.util.Map;

 /**
  * A filter that does nothing, but when extended, can handle
  * processing of specific SAX/input tags into PDF output.
  * 
  * Designed to use with the various filters.  Derived filters can override any
  * method to do specific tasks.
  */
public abstract class XMLDestinationAdapter implements IXMLDestination
{
    public XMLDestinationAdapter()
    {
    }

    //Implementation of the IXMLDestination interface.
    public abstract void startElement(GenericParser reader, String elementName, Map attributes,
    		Iterator playbackListEnumerator );

    /**
     * By default events are discarded; subclasses override only the events they need.
     */
    public void characters( char[] ch, int start, int len )
    {
    }

    public void endElement( String name )
    {
    }

    public void startElement( String name, Map attributes )
    {
    }
    
	public void putUID(String name, Object object) {
	}
    
	public void addSavedUID(String name) {
	}
    
	public void endDocument() 
	{
	}


    /**
     * Null until setNextInChain is called; forwarding subclasses use it without a null check.
     */
    private IXMLDestination nextInChain_;
    public IXMLDestination getNextInChain()
    {
        return nextInChain_;
    }
    public void setNextInChain( IXMLDestination next )
    {
        nextInChain_ = next;
    }

}
