/*
 * Intercepts the element stream on its way to the next destination in the chain, expanding
 * <foreach> loops and letting <toc> sections through. Tag processors that a subclass registers in
 * _elements handle the special start and end tags. While a loop body is open, every element and
 * piece of text is recorded into the ForEachSource on top of forEachStack_ instead of being
 * forwarded. At the closing </foreach> the source is popped and its recording is played back
 * through this same filter once per collection item or XPath node, with the iterator name rebound
 * each time, so nested loops expand on replay.
 */
package lanlenor.xml;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Stack;

import org.w3c.dom.Node;
import org.w3c.dom.traversal.NodeIterator;

import lanlenor.PDFDocumentBase;
import lanlenor.common.Errors;
import lanlenor.logging.Logger;
import lanlenor.utils.StringHelper;

public abstract class ForEachFilter extends XMLForwardingAdapter
{
    /**
     * Handles one special tag name: the filter calls start with the tag's attribute map and end at
     * the closing tag, and the handler reaches the filter's state through getFilter.
     */
    public static abstract class Tag
    {
        private ForEachFilter _filter;

        public Tag(ForEachFilter f)
        {
            _filter = f;
        }

        public abstract void start(Map attrs);
        public abstract void end();

        protected ForEachFilter getFilter()
        {
            return _filter;
        }
    }

    /**
     * When set, the recorded body of each finished outermost loop is printed to standard output
     * through contents() before it is replayed.
     */
    private static boolean DUMPXML = false;

    /**
     * Counts open <foreach> tags within the outermost one: it is set to 1 when an outermost loop
     * starts, raised for each nested start and lowered at each end seen while recording, and the
     * loop is replayed when it falls back to 0.
     */
    public int nestedForEachDepth_ = 0;
    /**
     * Holds the source of the outermost loop being recorded; during replay that entry has already
     * been popped, so a nested <foreach> met then pushes a fresh source.
     */
    protected Stack forEachStack_ = new Stack();
    /**
     * While true, every start and end tag is forwarded unchanged, <foreach> included, until </toc>
     * clears it.
     */
    protected boolean _inTOCSoSkipping;

    /**
     * Recording is on exactly when a loop source is on the stack.
     */
    protected boolean getCaching()
    {
        return forEachStack_.size() != 0;
    }

    /**
     * Maps tag name to its Tag processor; field initialisers run before the constructor body, so
     * populateElementsArray can fill it from the constructor.
     */
    protected Map _elements = new HashMap(2);
    protected PDFDocumentBase _document;

    public ForEachFilter(SAXLoaderImpl parent, PDFDocumentBase doc)
    {
        _document = doc;

        // Called from the constructor, so a subclass override runs before that subclass's own
        // field initialisers and constructor body.
        populateElementsArray(parent);
    }

    protected abstract void populateElementsArray(SAXLoaderImpl parent);

    public PDFDocumentBase getDocument()
    {
        return _document;
    }


    public Stack getForEachStack()
    {
        return forEachStack_;
    }


    public void startElement(GenericParser reader, String elementName, Map attrs, Iterator playbackListEnumerator)
    {
        Tag tagProcessor = (Tag) _elements.get(elementName);
        // Inside a <toc> section nothing is interpreted or recorded; a nested <toc> start is
        // forwarded without opening a second section, so the first </toc> ends skipping.
        if (_inTOCSoSkipping)
        {
            getNextInChain().startElement(reader, elementName, attrs, playbackListEnumerator);
        } else
        {
            // A <toc> inside a body being recorded is recorded like any element, and handled when
            // the body is replayed.
            if (tagProcessor != null && !(getCaching() && "toc".equals(elementName)))
            {
                // For <toc> the processor turns skipping on, and the start tag is still forwarded
                // so the next destination sees the section itself.
                tagProcessor.start(attrs);
                if ("toc".equals(elementName))
                {
                    getNextInChain().startElement(reader, elementName, attrs, playbackListEnumerator);                    
                }
            } else if (getCaching())
            {
                // The attribute map is copied because GenericParser clears and refills one shared
                // map for every start tag, so without a copy the recorded element would show later
                // attributes on replay.
                CachedXMLElementStart es = new CachedXMLElementStart(elementName, new HashMap(attrs));
                ForEachSource fes = (ForEachSource) forEachStack_.peek();
                fes.add(es);
            } else
            {
                // Outside loop bodies, any element that is not a special tag passes straight on.
                getNextInChain().startElement(reader, elementName, attrs, playbackListEnumerator);
            }
        }
    }


    public void endElement(String elementName)
    {
        Tag tagProcessor = (Tag) _elements.get(elementName);
        // While skipping, only </toc> is acted on: its processor clears the flag and the end tag
        // is forwarded as its start was; all other end tags pass straight on.
        if (_inTOCSoSkipping)
        {
            if ("toc".equals(elementName))
            {
                tagProcessor.end();
                if ("toc".equals(elementName))
                {
                    getNextInChain().endElement(elementName);
                }
            } else
            {
                getNextInChain().endElement(elementName);
            }
        } else
        {
                if (tagProcessor != null && !(getCaching() && "toc".equals(elementName)))
                {
                    // For </foreach> this either records the end of a nested loop or, for the
                    // outermost one, pops and replays it; see ForEachTag.end.
                    tagProcessor.end();
                } else if (getCaching())
                {
                    // The end tag of an ordinary element inside a loop body is recorded so replay
                    // produces balanced start and end calls.
                    CachedXMLElementEnd es = new CachedXMLElementEnd(elementName);
                    ForEachSource fes = (ForEachSource) forEachStack_.peek();
                    fes.add(es);
                } else
                {
                    getNextInChain().endElement(elementName);
                }
                
        }
    }

    public void characters(char[] chars, int start, int len)
    {
        // Text is recorded while a loop is open, even inside a <toc> section; the String copy
        // matters because SAX parsers may reuse the char array after this call returns.
        if (getCaching())
        {
            CachedXMLElementCharacters es = new CachedXMLElementCharacters();
            es.chars_ = new String(chars, start, len);
            ForEachSource fes = (ForEachSource) forEachStack_.peek();
            fes.add(es);
        } else
        {
            getNextInChain().characters(chars, start, len);
        }
    }

    public void setInTOC(boolean b)
    {
        _inTOCSoSkipping = b;
    }

    /**
     * Marks a <toc> section: start turns on pass-through skipping in the filter and end turns it
     * off, while the filter itself forwards the start and end tags.
     */
    static class TOCTag extends Tag
    {
        public SAXLoaderImpl _parent;

        public TOCTag(SAXLoaderImpl parent, ForEachFilter t)
        {
            super(t);
            _parent = parent;
        }

        public void start(Map attrs)
        {
            ForEachFilter filter = getFilter();
            filter.setInTOC(true);
        }

        public void end()
        {
            ForEachFilter filter = getFilter();
            filter.setInTOC(false);
        }
    }


    /**
     * Drives loop expansion: start either opens a new loop source or records a nested <foreach>,
     * and end either records a nested </foreach> or finishes and replays the outermost loop.
     */
    static class ForEachTag extends Tag
    {
        public SAXLoaderImpl _parent;

        public ForEachTag(SAXLoaderImpl parent, ForEachFilter t)
        {
            super(t);
            _parent = parent;
        }

        public void start(Map attrs)
        {
            ForEachFilter filter = getFilter();
            // A <foreach> met while recording is nested; it is kept as a plain recorded element
            // and becomes a loop only when the outer body is replayed with the outer iterator
            // bound.
            if (filter.getCaching())
            {
                filter.nestedForEachDepth_++;
                CachedXMLElementStart es = new CachedXMLElementStart("foreach", new HashMap(attrs));
                ForEachSource fes = (ForEachSource) filter.getForEachStack().peek();
                fes.add(es);
            } else
            {
                filter.nestedForEachDepth_ = 1;
                // start of the foreach tag itself, so don't cache.
                // start a new source object and push it on the stack.
                // The source object will collect all the cached XML between the
                // <foreach> and </foreach> tags
                ForEachSource fes = new ForEachSource();
                // The source is pushed before the attributes are checked, so even when start
                // returns early after a warning, the matching end still finds it on the stack and
                // discards the recorded body with a warning.
                filter.getForEachStack().push(fes);
                // we will cache fields, text and all tags (start/end) between foreach tags
                // we don't want to play back the foreach tag itself, so don't copy the data
                // for the attributes.
                String listName = (String) attrs.get("list");
                String iterator = (String) attrs.get("iterator");
                boolean xmlIterator = false;
                String root = null;
                // Without a list attribute the loop runs over XML data: xpath gives the expression
                // and the optional root is passed with it to the loader; with neither, the loop is
                // left without a collection.
                if ((null == listName) || (listName.length() == 0))
                {
                    String xpath = (String) attrs.get("xpath");
                    if ((null != xpath) && (xpath.length() > 0))
                    {
                        root = (String) attrs.get("root"); // this is optional
                        listName = xpath;
                        xmlIterator = true;
                    }
                    else
                    {
                        Logger.getLogger("lanlenor").warning(getClass(), "ForEachTag.end", Errors.ERR_357_FOREACH_NO_NAME);
                        return;
                    }
                }
                // An iterator name is required in both modes, since it is the named object each
                // item is bound to on replay.
                if ((null == iterator) || (iterator.length() == 0))
                {
                    Logger.getLogger("lanlenor").warning(getClass(), "ForEachTag.end", Errors.ERR_360_FOREACH_NO_ITERATOR);
                    return;
                }
                fes.setName(listName);
                fes.setIteratorName(iterator);
                if (xmlIterator)
                {
                    // Queries taking more than 10 ms are logged with their expression and
                    // duration; e.g. one taking 25 ms is reported, one taking exactly 10 ms is
                    // not.
                    long start = System.currentTimeMillis();
                    NodeIterator nodesIterator = _parent.getParentLoader().getCollectionFromDataXML(root, listName);
                    long end = System.currentTimeMillis();
                    long dur = (end-start);
                    if (dur > 10)
                    {
                        StringBuffer buff = new StringBuffer();
                        buff.append("time to execute xpath query ").append(listName).append(" is ").append(dur).append("ms");
                        Logger.getLogger("lanlenor").info(buff);
                    }
                    // A null result leaves the source with no node list, so the loop body is
                    // dropped at the end.
                    if (nodesIterator == null)
                    {
                        Logger.getLogger().warning("node iterator is null for expression " + listName);
                    } else
                    {
                        fes.setNodeList(nodesIterator);
                    }
                }
                else
                {
                    Map namedObjects = filter.getDocument().getNamedObjects();
                    // A dotted name such as order.items is split at the dots; the first part is
                    // looked up among the document's named objects, and the whole parts array is
                    // passed with it to MethodFinder.callMethod, whose result becomes the source.
                    String parts[] = StringHelper.split(listName, ".");
                    Object source = null;
                    if (parts.length == 1)
                    {
                        source = namedObjects.get(parts[0]);
                        if (source == null)
                        {
                            Logger.getLogger("lanlenor").warning(getClass(), "ForEachTag.end", Errors.ERR_358_FOREACH_NO_DATA, listName);
                            return;
                        }
                    } else
                    {
                        source = namedObjects.get(parts[0]);
                        source = (new MethodFinder()).callMethod(source, parts, true);
                        if (source == null)
                        {
                            Logger.getLogger("lanlenor").warning(getClass(), "ForEachTag.end", Errors.ERR_358_FOREACH_NO_DATA, listName);
                            return;
                        }
                    }
                    // the source must be a Collection to be iterated over.
                    if (!(source instanceof Collection))
                    {
                        Logger.getLogger("lanlenor").warning(getClass(), "ForEachTag.end", Errors.ERR_359_FOREACH_NOT_COLLECTION, listName);
                        return;
                    }
                    if (source instanceof Collection)
                    {
                        fes.setCollection((Collection) source);
                    } else
                    {
                        fes.setCollection(null);
                    }
                }
            }
        }

        public void end()
        {
            ForEachFilter filter = getFilter();
            // In a well-nested document the closing tag arrives while its own source is still on
            // the stack, so the depth drops by one at each end; with two nested loops it goes from
            // 2 to 1 (recorded) and then from 1 to 0 (replayed).
            if (filter.getCaching())
            {
                filter.nestedForEachDepth_--;
            }
            if (filter.nestedForEachDepth_ > 0)
            {
                CachedXMLElementEnd es = new CachedXMLElementEnd("foreach");
                ForEachSource fes = (ForEachSource) filter.forEachStack_.peek();
                fes.add(es);
            }
            else
            {
                Stack stack = filter.getForEachStack();
                // process this foreach
                ForEachSource fes = (ForEachSource) stack.pop();
                // hasNoCollection is true when start returned early or the XPath query gave null;
                // the recorded body is then discarded.
                if (!fes.hasNoCollection())
                {
                    if (DUMPXML)
                    {
                        Iterator itr = fes.getCache().iterator();
                        while (itr.hasNext())
                        {
                            CachedXMLElement e = (CachedXMLElement) itr.next();
                            System.out.println(e.contents());
                        }
                    }
                    // loop thru the collection
                    Collection collection = fes.getCollection();
                    // A collection is used when present; otherwise the node list set by the xpath
                    // branch is walked.
                    if (collection != null)
                    {
                        Iterator itr = collection.iterator();
                        while (itr.hasNext())
                        {
                            Object obj = itr.next();
                            // rebind the iterator to each object in the collection
                            filter._document.addNamedObject(fes.getIterator(), obj);
                            // the contents of the source object will be parsed again
                            // this time with the named object bound
                            Iterator cacheItr = fes.getCache().iterator();
                            while (cacheItr.hasNext())
                            {
                                CachedXMLElement e = (CachedXMLElement) cacheItr.next();
                                // Elements are replayed through this filter rather than the next
                                // destination, so nested loops and <toc> tags in the body are
                                // processed; the stack was already popped, so recording is off and
                                // plain elements pass straight on.
                                e.playback(filter, cacheItr);
                            }
                        }
                    } else
                    {
                        // Each node returned by nextNode, until it returns null, is bound under
                        // the iterator name and the body is replayed for it.
                        NodeIterator nodes = fes.getNodeList();
                        Node node = null;
                        while ((node = nodes.nextNode()) != null)
                        {
                            filter._document.addNamedObject(fes.getIterator(), node);
                            Iterator cacheItr = fes.getCache().iterator();
                            while (cacheItr.hasNext())
                            {
                                CachedXMLElement e = (CachedXMLElement) cacheItr.next();
                                e.playback(filter, cacheItr);
                            }
                        }
                    }
                }
                else
                {
                    Logger.getLogger().warning("foreach tag has no associated collection");
                }
            }
        }
    }
}
