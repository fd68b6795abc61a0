package lanlenor.xml;

import lanlenor.PDFDocumentBase;

/**
 * ForEach filter for the second document pass; handles only the foreach tag.
 */

public class SecondPassForEachFilter extends ForEachFilter 
{
    public SecondPassForEachFilter( SAXLoaderImpl parent, PDFDocumentBase doc )
    {
        super( parent, doc );
    }
    
    /**
     * Registers only the foreach tag for the second pass.
     */
    protected void populateElementsArray( SAXLoaderImpl parent )
    {
        _elements.put("foreach", new ForEachTag( parent, this ) );
    }
}
