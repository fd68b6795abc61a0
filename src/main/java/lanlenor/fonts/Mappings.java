package lanlenor.fonts;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

/**
 * This class keeps track of all of the glyphs we have added to the fonts.
 * It maintains them in both "newIndex" order and also maps by the original index
 * and by unicode.
 */

public class Mappings
{
    //
    // unknown/invalid mapping/index
    public static final int NOMAP=-1;

    // TreeMap<Integer(new index), Mapping>
    private Map sortedByNewIndex_=new TreeMap();

    // HashMap<Integer(original index), Mapping>
    private Map byOriginalIndex_=new HashMap();

    // HashMap<Integer(unicode), Mapping>
    private Map byUnicode_=new HashMap();

    private boolean containsUnicodeZero_;
    /**
     * Constructor.
     */
    public Mappings()
    {
    }

    /**
     * Add a mapping.
     *
     * @param mapping The mapping.
     */
    public void add(Mapping mapping)
    {
        if(mapping!=null)
        {
            // A repeated newGlyphIndex replaces the earlier entry here. The earlier entry stays in
            // the other maps under its own keys.
            sortedByNewIndex_.put(new Integer(mapping.newGlyphIndex),mapping);
            // A repeated original index keeps only the latest mapping.
            byOriginalIndex_.put(new Integer(mapping.originalGlyphIndex),mapping);

            // unicode 0 is only mapped while no zero mapping is flagged, so the first one stays
            if ( containsUnicodeZero_ == false || mapping.unicode_ != 0 )
                byUnicode_.put( new Integer(mapping.unicode_), mapping );
            if ( mapping.unicode_ == 0 )
                containsUnicodeZero_ = true;
        }
    }

    /**
     * Adds a mapping given the old and unicode values
     *
     * @param originalGlyphIndex
     * @param unicode
     */
    public void add(int originalGlyphIndex,int unicode)
    {
        Mapping mapping=new Mapping();

        // The new index equals the current count, so glyphs added only through this method are
        // numbered 0, 1, 2 in order. An index set earlier through add(Mapping) can make this value
        // collide with an existing one.
        mapping.newGlyphIndex=sortedByNewIndex_.size();
        mapping.originalGlyphIndex=originalGlyphIndex;
        mapping.unicode_=unicode;

        add(mapping);
    }

    /**
     * Get the number of mappings.
     *
     * @return The size
     */
    public int size()
    {
        return(sortedByNewIndex_.size());
    }

    /**
     * Gets the NewIndex iterator.
     *
     * @return The iterator
     */
    public final Iterator getNewIndexIterator()
    {
        // Yields Integer keys in ascending new-index order, because the map is a TreeMap.
        return(sortedByNewIndex_.keySet().iterator());
    }

    /**
     * Gets the old index from a new one.
     *
     * @param newIndex The new index.
     *
     * @return The old index.
     */
    public final int getOldIndex(int newIndex)
    {
        return getOldIndex(new Integer(newIndex));
    }

    /**
     * Gets the old index from a new one.
     *
     * @param newInt The new index.
     *
     * @return The old index.
     */
    public final int getOldIndex(Integer newInt)
    {
        Mapping mapping=(Mapping )sortedByNewIndex_.get(newInt);

        if(mapping==null)
        {
            // NOMAP (-1) for an index never added.
            return(NOMAP);
        }

        return(mapping.originalGlyphIndex);
    }

    /**
     * Gets the new index from the old one.
     *
     * @param originalIndex The orginal index.
     *
     * @return The new index
     */
    public final int getNewIndex(int originalIndex)
    {
        Mapping mapping=(Mapping )byOriginalIndex_.get(new Integer(originalIndex));

        if(mapping==null)
        {
            return(NOMAP);
        }

        return(mapping.newGlyphIndex);
    }

    /**
     * Gets the new index from the unicode mapping table
     *
     * @param unicode The unicode of the glyph
     *
     * @return The new sorted index
     */
    public final int getNewIndexFromUnicode(int unicode)
    {
        // Returns NOMAP for a unicode value that is not mapped.
        Mapping mapping=(Mapping )byUnicode_.get(new Integer(unicode));

        if(mapping==null)
        {
            return(NOMAP);
        }

        return(mapping.newGlyphIndex);
    }

    /**
     * Gets the mapping based on the new index.
     *
     * @param newInt The new index.
     *
     * @return The mapping
     */
    public final Mapping getMappingFromNewIndex(Integer newInt)
    {
        return((Mapping )sortedByNewIndex_.get(newInt));
    }

    /**
     * Determines whether or not we contain the old mapping.
     *
     * @param old The old mapping
     *
     * @return <code>true</code> if contained.
     */
    public final boolean containsOldGlyph(int old)
    {
        return(containsOldGlyph(new Integer(old)));
    }

    /**
     * Determines whether or not we contain the old mapping.
     *
     * @param old The old mapping
     *
     * @return <code>true</code> if contained.
     */
    public final boolean containsOldGlyph(Integer old)
    {
        return(byOriginalIndex_.containsKey(old));
    }
}
