package lanlenor.xml;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

import lanlenor.AutoSequence;
import lanlenor.TOCEntry;

/**
 * This class extends XMLDestinationAdapter and handles the surrogate processing of SAX events
 * for the TOC.
 * Only a small number of tags is processed: auto-sequence tags update the heading numbering
 * and register TOC entries, and everything between <toc> and </toc> is cached.
 */
public class TOCLoaderImpl extends XMLDestinationAdapter
{
	/**
	 * Base class for tag processing, handles all processing for an element.
	 */
	abstract static class Tag {
		
		/**
		 * Receives the element's attributes, read here as String values keyed by attribute name.
		 */
		abstract void start(Map atts);

		void end()  {
			// nothing to do
		}
	}
	
	/**
	 * Base class for processors of auto-sequence. 
	 * The code that processes tags which need the AutoSequence always needs the loader and the AutoSequence.
	 */
	abstract static class AutoAwareTag extends Tag {

		protected AutoSequence _autoSequence;
		protected XMLDestinationAdapter _adapter;
		
		public AutoAwareTag(XMLDestinationAdapter adapter, AutoSequence controller) {
			_adapter = adapter;
			_autoSequence = controller;
		}
	}
	
	/**
	 * Handle incrementing heading numbers.
	 */
	static class AutoSequenceIncTag extends AutoAwareTag {

		public AutoSequenceIncTag(XMLDestinationAdapter adapter, AutoSequence controller) {
			super(adapter, controller);
		}

		/**
		 * A missing or non-numeric level leaves -1, and levels of zero or below are ignored, so
		 * the sequence only advances for positive levels, e.g. level="2".
		 */
		public void start(Map attrs) {
			String slevel = (String) attrs.get("level");
			String name = (String) attrs.get("name");
			int level = -1;
			try {
				level = Integer.parseInt(slevel);
			} catch (Exception ex) {}
			if (level > 0) {
				_autoSequence.increment(level, name);
			}
		}
	}
	
	/**
	 * Handle getting names of incremented headings.
	 */
	static class AutoSequenceGetNameTag extends AutoAwareTag {

		private int _tagCount;

		public AutoSequenceGetNameTag(XMLDestinationAdapter adapter, AutoSequence controller) {
			super(adapter, controller);
		}

		/**
		 * Only headings whose outline is "true" or "closed" are registered; all others are ignored
		 * entirely.
		 */
		public void start(Map attrs) {
			String slevel = (String) attrs.get("level");
			String name = (String) attrs.get("name");
			String uid = (String) attrs.get("uid");
			String outline = (String) attrs.get("outline");
			if ("true".equals(outline) || "closed".equals(outline)) {
				if (uid == null || uid.length() == 0) {
					// A heading with no uid gets one from a per-instance counter, e.g. the first
					// becomes "UID0x0" and the eleventh "UID0xa".
					uid = "UID0x" + Integer.toHexString(_tagCount++);
				}
				// The uid is saved downstream even when the level is invalid and no entry is
				// built.
				_adapter.getNextInChain().addSavedUID(uid);
				int level = -1;
				try {
					level = Integer.parseInt(slevel);
				} catch (Exception ex) {}
				if (level > 0) {
					if (uid != null && uid.length() > 0) {
						TOCEntry entry = new TOCEntry();
						entry.setUID(uid);
						// Takes the current number and name at this level, i.e. whatever the last
						// auto-sequence-inc left.
						entry.setLevelAndText(level, _autoSequence.get(level), _autoSequence.getName(level));
						// "closed" makes the outline entry start collapsed; "true" makes it open.
						entry.setOpen(!"closed".equals(outline));
						// Entries are keyed by the lower-cased uid.
						_adapter.getNextInChain().putUID(entry.getUID().toLowerCase(), entry);
					}
				}
			}
		}
	}

	/**
	 * Found the toc tag.
	 */
	class TOCTag extends Tag {

		private TOCLoaderImpl _impl;
		public TOCTag(TOCLoaderImpl impl) {
			_impl = impl;
		}

		public void start(Map attrs) {
			_impl.setTOCFound(true);
		}
	}
	
	/** cached <toc> element */
	private CachedXMLElementCollection _cache = new CachedXMLElementCollection();

	/** the AutoSequence used for heading level processing */
	private AutoSequence _auto = new AutoSequence();

	private int tagCount;

	private boolean _inTOCElement;
	
	/** list of elements that we process. All other elements are ignored */
	private Map _elements = new Hashtable();

	/**
	 * Outside <toc> only these three names are acted on; both auto-sequence tags share one
	 * AutoSequence, so get-name sees the numbering built by earlier incs.
	 */
	public TOCLoaderImpl() {
		_elements.put("auto-sequence-inc", new AutoSequenceIncTag(this, _auto));
		_elements.put("auto-sequence-get-name", new AutoSequenceGetNameTag(this, _auto));
		_elements.put("toc", new TOCTag(this));
	}
	
	public void setTOCFound(boolean b) {
		_inTOCElement = b;
	}
	
	public int getCacheSize() {
		return _cache.size();
	}
	
	public CachedXMLElementCollection getCache() {
		return _cache;
	}
	
	/**
	 * Called by SAXParser when parsing an XML element which is part of the TOC.
	 * When not in the <toc> section, most elements are ignored.
	 * 
	 * @param reader the XML parser
	 * @param elementName
	 * @param attrs
	 * @param playbackListEnumerator
	 */
	public void startElement(
		GenericParser reader,
		String elementName,
		Map attrs,
		Iterator playbackListEnumerator) {
		// Inside <toc> every start element is cached, including auto-sequence tags, which are then
		// not processed. Attributes are copied so the cache does not keep the parser's map.
		if (_inTOCElement) {
			// cache the XML elements between <toc> and </toc>
			CachedXMLElement cached = new CachedXMLElementStart(elementName, new HashMap(attrs));
			_cache.add(cached);
		} else {
			// ignore all elements but the ones we handle here
			Tag tag = (Tag) _elements.get(elementName);
			if (tag != null) {
				tag.start(attrs);
			}
		}
	}
	
	
	/** 
	 * Called by SAXParser when parsing text which is part of the TOC.
	 * 
	 * @param chars the characters of the parser's buffer
	 * @param start the index of the first character of the text
	 * @param len the number of characters of the text
	 */
	public void characters(char[] chars, int start, int len) {
		if (_inTOCElement) {
			CachedXMLElement cached = new CachedXMLElementCharacters(new String(chars, start, len));
			_cache.add(cached);
		}
	}
	
	/**
	 * Called by SAXParser when parsing an XML element which is part of the TOC.
	 * When not in the <toc> section, most elements are ignored.
	 * 
	 * @param elementName
	 */
	public void endElement(String elementName) {
		if (_inTOCElement) {
			// The closing toc tag ends caching and is not cached itself, just as the opening tag
			// that set the flag was not.
			if ("toc".equals(elementName)) {
				// found the last element in the toc, any elements after this one 
				// are not part of the toc
				_inTOCElement = false;
			} else {
				CachedXMLElement cached = new CachedXMLElementEnd(elementName);
				_cache.add(cached);			
			}
		}
	}
}
