package lanlenor.fonts;

/**
 * This class simply keeps track of the mappings of glyphs to the new PDF font.
 */
public class Mapping
{
    /**
     * One glyph of a built font. It records its unicode value, its index in the new font, its
     * index in the source font, its width and a composite flag.
     */
    public int unicode_;
    public int newGlyphIndex;
    public int originalGlyphIndex;
    public int width_;
    public boolean isComposite_;

    /**
     * Default constructor.
     */
    public Mapping()
    {
    }

    /**
     * Constructor.
     *
     * @param unicode The unicode
     * @param newIndex The new glyph index.
     */
    public Mapping(int unicode,int newIndex)
    {
        // originalGlyphIndex stays 0 here.
        unicode_=unicode;
        newGlyphIndex=newIndex;
    }
}
