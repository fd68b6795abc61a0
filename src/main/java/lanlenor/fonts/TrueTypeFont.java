package lanlenor.fonts;

import lanlenor.common.Names;
import lanlenor.common.LANLENORException;
import lanlenor.renderer.IndirectReference;
import lanlenor.renderer.Name;

public abstract class TrueTypeFont extends FontWithKerningMap implements Cloneable
{

    // ----------------------------------------------------------------------->>
    // Contruction
    // ----------------------------------------------------------------------->>
    public TrueTypeFont()
    {
        // Static count of constructions, shared by every TrueType subclass.
        stats++;

        addEntry(Names.NAME_SUBTYPE,Names.NAME_TRUETYPE);
    }

    private FontDescriptor descriptor=new FontDescriptor();

    public FontDescriptor getDescriptor()
    {
        return descriptor;
    }

    private static int stats=0;

    // ----------------------------------------------------------------------->>
    // End of Contruction
    // ----------------------------------------------------------------------->>
    private Name baseFont;

    /**
     * Sets the base font name.
     *
     * @param baseFont The base font name.
     */
    public void setBaseFont(Name baseFont)
    {
        // Sets the dictionary entry and the field together, so getBaseFont matches what is
        // written.
        addEntry(Names.NAME_BASEFONT,baseFont);
        this.baseFont=baseFont;
    }

    /**
     * Gets the base font name.
     *
     * @return The base font name.
     */
    public Name getBaseFont()
    {
        return this.baseFont;
    }

    /**
     * Sets the encoding.
     *
     * @param encoding The encoding.
     */
    public void setEncoding(Name encoding)
    {
        addEntry(Names.ENCODING,encoding);
    }

    /**
     * Clones the font together with its own copy of the font descriptor.
     */

    public Object clone()
    {
        try
        {
            TrueTypeFont clone=(TrueTypeFont )super.clone();

            // The clone gets its own descriptor, so changes to it do not reach the original.
            clone.descriptor=(FontDescriptor )this.descriptor.clone();

            // Repoints /FontDescriptor. Without this the clone's dictionary would still reference
            // the original's descriptor.
            clone.addEntry(Names.NAME_FONTDESCRIPTOR,new IndirectReference(clone.descriptor));

            return(clone);
        }
        catch(Exception e)
        {
            // Failures are rethrown unchecked, because clone declares no checked exception.
            throw new LANLENORException(e);
        }
    }
}
