/*
 * Builds the text of a ToUnicode CMap stream. createContent writes a header from the CMapName,
 * then a single codespace from 0000 to FFFF. After that, each glyph's new index is mapped to its
 * unicode value, in ascending new-index order and in bfchar blocks of at most 100 entries, and the
 * stream ends with the CMap trailer.
 */
package lanlenor.fonts;

import java.util.ArrayList;
import java.util.Iterator;

import lanlenor.common.Bytes;
import lanlenor.renderer.DictionaryWithStream;
import lanlenor.utils.CharUtils;

public class ToUnicodeCMap extends DictionaryWithStream implements Cloneable
{
    /**
     * Constructs an empty ToUnicode CMap stream.
     */
    public ToUnicodeCMap()
    {
        super(0);
    }

    private String name_;

    /**
     * This method is used internally to handle
     * pdf streams within the document. Line-at-a-time.
     *
     * @param line the line that will be added to the stream
     */

    public void addLine(String line)
    {
        append(line.getBytes());
        // Every line, including the last one, ends with a CR.
        append(Bytes.CR);
    }

    protected void outputBfGroup( ArrayList group )
    {
        // Returning early means no "0 beginbfchar" block is ever written.
        if ( group == null || group.isEmpty())
            return;

        int size = group.size();
        StringBuffer buff = new StringBuffer();

        // The count at the start of the block must match the number of entries written below it.
        buff.append( size ).append( " beginbfchar" );
        addLine( buff.toString() );

        for ( int i=0; i<size; i++ )
        {
            Mapping mapping = (Mapping )group.get( i );

            buff.setLength( 0 );
            buff.append( "<" ).append( CharUtils.expandCharacterCode( mapping.newGlyphIndex ) ).append( "> <" ).append( CharUtils.expandCharacterCode( mapping.unicode_ ) ).append( ">" );
            addLine( buff.toString() );
        }

        addLine( "endbfchar" );
    }

    /**
     * This method builds the ToUnicode CMap content stream
     */

    public void createContent(Mappings mappings,CMapName name )
    {
        initContent();

        addLine("/CIDInit /ProcSet findresource begin" );
        addLine("12 dict begin");
        addLine("begincmap");
        addLine("/CIDSystemInfo");

        StringBuffer tmp = new StringBuffer();
        tmp.append( "<< /Registry (" ).append( CMapName.registry_ ).append( ") /Ordering (" ).append( name.ordering_ ).append( ") /Supplement " ).append( name.supplement_ ).append( " >> def" );
        addLine( tmp.toString() );

        tmp.setLength( 0 );
        tmp.append( "/CMapName /" ).append( name.getFullName()).append( " def" );
        addLine( tmp.toString() );

        addLine("/CMapType 2 def");
        addLine("1 begincodespacerange");
        StringBuffer buff = new StringBuffer();
        buff.append("<0000> <FFFF>");
        addLine(buff.toString());

        addLine("endcodespacerange");

        Iterator itr = mappings.getNewIndexIterator();

        ArrayList group = new ArrayList(100);

        // For example, 250 mappings produce blocks of 100, 100 and 50.
        final int max = 100;

        while(itr.hasNext())
        {
            // The inner loop fills at most one block before it is flushed. The outer loop repeats
            // until the iterator is used up.
            while(itr.hasNext() && group.size() < max)
            {
                // The iterator yields the Integer keys of the TreeMap, so the Mapping is looked up
                // by key in ascending new-index order.
                Mapping mapping = mappings.getMappingFromNewIndex((Integer )itr.next() );
                group.add( mapping );
            }

            outputBfGroup( group );
            group.clear();
        }

        addLine("endcmap");
        addLine("CMapName currentdict /CMap defineresource pop");
        addLine("end");
        addLine("end");
    }

    /**
     * Clone the object.
     *
     * @return The clone.
     */
    public Object clone()
    {
        return super.clone();
    }

}
