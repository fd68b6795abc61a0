package lanlenor.xml;

import java.util.Iterator;
import java.util.Map;

/** Designed to drive child loaders for attribute based loading */
public interface IXMLDestination {

	/**
	 * An element is starting.
	 * 
	 * @param name The element type name.
	 * @param atts The attributes attached to the element, or null
	 */
	public void startElement(GenericParser reader, String name, Map atts,
			Iterator playbackListEnumerator);

	/**
	 * Signals the close of an element by name.
	 */
	public void endElement(String name);

	/**
	 * Only buff[offset] to buff[offset+len-1] holds the text, as with SAX character events.
	 */
	public void characters(char[] buff, int offset, int len);
	
	/** register a unique id 
	 * USAGE NOTE - do not call putUID unless you are the generic parser
	 */
	public void putUID(String uid, Object object);
	
	/** 
	 * implement this for end of document processing required by plugins
	 */
	public void endDocument();

	/**
	 * addSavedUID, when implemented by a class, should take a UID and save it
	 * as awaiting object creation.  Then, in putUID, it should check if the new
	 * object it is passed has a saved UID, and if so call reportElement for it.
	 * 
	 * @param uid
	 */
	public void addSavedUID(String uid);

}
