package lanlenor.xml;

import java.util.ArrayList;
import java.util.Collection;

import org.w3c.dom.traversal.NodeIterator;

/**
 * The idea here is to hold a set of method calls between the start and
 * end tags of the <forEach> tag.  The method calls will be played back again
 * as often as needed with the associated object in the collection.
 *
 */
class ForEachSource
{
    /**
     * Holds the list name or the xpath expression, whichever the foreach used.
     */
    private String _name;
    private ArrayList _cache = new ArrayList();
    /**
     * ForEachTag sets _collection or _nodeList, never both, and end() tries the collection first.
     */
    private Collection _collection;
    private String _iteratorName;
    private NodeIterator _nodeList;

    public void setNodeList(NodeIterator value)
    {
        _nodeList = value;
    }

    public NodeIterator getNodeList()
    {
        return _nodeList;
    }

    String getIterator()
    {
        return _iteratorName;
    }

    void setIteratorName(String value)
    {
        _iteratorName = value;
    }

    String getName()
    {
        return _name;
    }

    void setName(String value)
    {
        _name = value;
    }

    Collection getCollection()
    {
        return _collection;
    }

    void setCollection(Collection value)
    {
        _collection = value;
    }

    void add(CachedXMLElement e)
    {
        _cache.add(e);
    }

    /**
     * Returns the live list. It is appended to while recording and iterated during replay, never
     * both at once, because the source is popped first.
     */
    ArrayList getCache()
    {
        return _cache;
    }

    /**
     * True only when neither is set. An empty collection still counts, so the body replays zero
     * times without a warning.
     */
    public boolean hasNoCollection()
    {
        return ((_collection == null) && (_nodeList == null));
    }
}
