package lanlenor.xml.tocskippingfilter;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

import lanlenor.common.LANLENORException;
import lanlenor.xml.GenericParser;
import lanlenor.xml.XMLForwardingAdapter;

/**
 * For second processing pass only.  Makes sure all Table of Contents is skipped on second pass.
 */

public class TOCSkippingFilter extends XMLForwardingAdapter
{
  //////////////////////////////////////////////////////////////////////////////
  // STATIC CLASSES
  //////////////////////////////////////////////////////////////////////////////

  /**
   * Base class for Tag-specific handling.
   */
  abstract static class Tag
  {
    //////////////////////////////////////////////////////////////////////////////
    // DATA MEMBERS
    //////////////////////////////////////////////////////////////////////////////

    protected TOCSkippingFilter _filter; // Filter object which Tags use to communicate among themselves

    //////////////////////////////////////////////////////////////////////////////
    // CONSTRUCTION
    //////////////////////////////////////////////////////////////////////////////

    /**
     * Constructor
     * @param f Filter object
     */
    public Tag(TOCSkippingFilter f)
    {
      _filter = f;
    }

    //////////////////////////////////////////////////////////////////////////////
    // METHODS
    //////////////////////////////////////////////////////////////////////////////

    /**
     * Called to handle this Tag's start
     * @param attrs The element's attributes
     */
    public abstract void start(Map attrs);

    /**
     * Called to handle this Tag's end
     */
    public abstract void end();
  }

  /**
   * Class to handle <toc> tag.
   */
  static class TOCTag extends Tag
  {
    //////////////////////////////////////////////////////////////////////////////
    // CONSTRUCTION
    //////////////////////////////////////////////////////////////////////////////

    /**
     * Constructor.
     * @param filter Filter object
     */
    public TOCTag(TOCSkippingFilter filter)
    {
      super(filter);
    }

    //////////////////////////////////////////////////////////////////////////////
    // METHOD OVERRIDES
    //////////////////////////////////////////////////////////////////////////////

    /**
     * Called to handle this Tag's start
     * @param attrs The element's attributes
     */
    public void start(Map attrs)
    {
      _filter.setSkipping(true);
    }

    /**
     * Called to handle this Tag's end
     */
    public void end()
    {
      _filter.setSkipping(false);
    }
  }

  //////////////////////////////////////////////////////////////////////////////
  // DATA MEMBERS
  //////////////////////////////////////////////////////////////////////////////

  private Map _elements = new Hashtable(); // Map of element names to handlers
  /**
   * Starts false and changes only through setSkipping.
   */
  protected boolean _skipping; // true if we are in the middle of a <toc> entry and are skipping everything

  //////////////////////////////////////////////////////////////////////////////
  // CONSTRUCTION
  //////////////////////////////////////////////////////////////////////////////

  /**
   * Constructor.
   */
  public TOCSkippingFilter()
  {
    // Only "toc" is registered. Every other element name goes through the skip flag instead.
    _elements.put("toc", new TOCTag(this));
  }

  //////////////////////////////////////////////////////////////////////////////
  // METHODS
  //////////////////////////////////////////////////////////////////////////////

  /**
   * Sets skip state of filter.
   * @param b true to skip
   */
  public void setSkipping(boolean b)
  {
    _skipping = b;
  }

  //////////////////////////////////////////////////////////////////////////////
  // METHOD OVERRIDES
  //////////////////////////////////////////////////////////////////////////////

  public void startElement(GenericParser reader, String elementName, Map attrs, Iterator playbackListEnumerator)
  {
    // See if there's special handling for this kind of tag
    Tag tagProcessor = (Tag )_elements.get(elementName);

    // With one TOCTag and one flag, a nested <toc> would turn skipping off at its own end and let
    // the rest of the outer one through. That is why it is rejected before start() runs.
    if (tagProcessor != null)
    {
      // It's a special tag we handle ourselves
      // Process tag
      if (_skipping && "toc".equals(elementName))
        throw new LANLENORException("A <toc> element cannot contain another <toc> element");

      // Skipping is turned on first, yet the <toc> start itself is still passed on, because
      // registered tags bypass the skip test.
      tagProcessor.start(attrs);

      // Just pass the start of this element down the chain
      getNextInChain().startElement(reader, elementName, attrs, playbackListEnumerator);
    }
    else if (!_skipping)
      // Pass the start of this element down the chain -- we aren't in the middle of a <toc></toc> pair
      getNextInChain().startElement(reader, elementName, attrs, playbackListEnumerator);
  }

  /**
   * Inside a <toc>, both the start and the end of other elements are dropped, so the next filter
   * still sees them in balanced pairs or not at all.
   */
  public void endElement(String elementName)
  {
    // Hashtable rejects null keys, so a null element name throws NullPointerException here.
    Tag tagProcessor = (Tag )_elements.get(elementName);

    // A registered tag's end turns skipping off and is passed down the chain, as its start was.
    if (tagProcessor != null)
    {
      tagProcessor.end();
      getNextInChain().endElement(elementName);
    }
    else if (!_skipping)
      getNextInChain().endElement(elementName);
  }

  /**
   * Text outside any <toc> passes through unchanged.
   */
  public void characters(char[] chars, int start, int length)
  {
    // Characters inside a <toc> element are not passed on
    if (!_skipping)
      getNextInChain().characters(chars, start, length);
  }
}
