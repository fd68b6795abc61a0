package lanlenor.xml;

import java.util.Map;

/** used to map between sax events & implementations */
public class LoaderAdapter implements ISAXLoaderImpl {

	/**
	 * Every handler is empty, so subclasses override only the events they need.
	 */
	public void startElement(String name, Map attrs) {
		
	}

	public void endElement(String name) {
		
	}

	public void characters(char[] buf, int offset, int len) {
		
	}


}
