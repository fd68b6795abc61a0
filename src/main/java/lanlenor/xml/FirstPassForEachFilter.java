package lanlenor.xml;

import lanlenor.PDFDocumentBase;

/**
 * This is invoked for the first pass of the XML document.  It needs to process:
 * <foreach> - the entire contents of <foreach></foreach> are cached and played
 * back for each object in the associated collection.
 * <toc> - the contents are passed on unchanged
 */
public class FirstPassForEachFilter extends ForEachFilter
{
    public FirstPassForEachFilter(SAXLoaderImpl parent, PDFDocumentBase doc )
    {
        super(parent, doc);
    }

    /**
     * Runs from the ForEachFilter constructor, before any field of this subclass is set. Keys are
     * matched case-sensitively.
     */
    protected void populateElementsArray(SAXLoaderImpl parent)
    {
        _elements.put("foreach", new ForEachFilter.ForEachTag(parent, this));
        _elements.put("toc",     new ForEachFilter.TOCTag(parent, this));
    }

}
