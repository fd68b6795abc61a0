package lanlenor.xml;

import java.util.Iterator;
import java.util.Map;

/**
 * Purpose: This small manager class takes events in and passes them out
 * to a child loader, but only for one specific section of the xml.  It
 * activates/deactivates based on matches to element tags, as it
 * monitors in order to take in the new events.
 */
public class MergeLoader extends XMLDestinationAdapter {

	private String targetName_;
	private boolean inTarget_;
	private boolean finished_;
	
	/**
	 * @param name name of the source-element whose contents are passed on
	 */
	public MergeLoader(String name) {
		super();
		targetName_ = name;
	}

	public void startElement(GenericParser reader, String name, Map atts,
			Iterator playbackListEnumerator) {
		if (finished_) {
			return;
		}
		// The matching source-element tag itself is not forwarded; only its contents reach the
		// next loader. The name match ignores case.
		if ((!inTarget_) && "source-element".equals(name)) {
			String itsName = (String) atts.get("name");

			if ((itsName != null) && itsName.equalsIgnoreCase(targetName_)) {
				inTarget_ = true;

				return;
			}
		}

		if (inTarget_) {
			getNextInChain().startElement(reader, name, atts, playbackListEnumerator);
		}
	}

	public void endElement(String name) {
		if (finished_) {
			return;
		}
		// The first source-element end seen inside the section closes it for good. A nested
		// source-element start is forwarded, but its end stops the section early.
		if (inTarget_ && "source-element".equals(name)) {
			inTarget_ = false;
			finished_ = true;

			return;
		}

		if (inTarget_) {
			getNextInChain().endElement(name);
		}
	}

	public void characters(char[] buff, int offset, int len) {
		// Once finished, all later events are dropped, so only the first matching section is ever
		// passed on.
		if (finished_) {
			return;
		}
		if (!inTarget_)
			return;
		getNextInChain().characters(buff, offset, len);
	}
}
