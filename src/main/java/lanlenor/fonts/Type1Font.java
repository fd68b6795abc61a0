package lanlenor.fonts;

import lanlenor.common.Names;
import lanlenor.interfaces.Writeable;
import lanlenor.renderer.Name;
import lanlenor.renderer.RenderingContext;

/**
 * Base for the standard Type 1 fonts. Subclasses supply the base font name.
 */
public abstract class Type1Font extends FontWithKerningMap implements Writeable,Cloneable
{
    // ----------------------------------------------------------------------->>
    // Contruction
    // ----------------------------------------------------------------------->>
    public Type1Font()
    {
        addEntry(Names.NAME_TYPE,Names.NAME_FONT);
        addEntry(Names.NAME_SUBTYPE,Names.TYPE1);
    }

    /**
     * Writes the font dictionary as PDF.
     *
     * @param rc The rendering context.
     */
    public void writeAsPDF(RenderingContext rc)
    {
        // These entries are set at write time, so they reflect the unique name current at that
        // moment.
        addEntry(Names.NAME_NAME,new Name(getUniqueName()));
        addEntry(Names.NAME_BASEFONT,getBaseFont());

        Name name=getBaseFont();

        // Compared ignoring case, so "ZapfDingbats" gets no Encoding. A null base font gets none
        // either.
        if((name!=null) && ((!Type1FontNames.ZAPF.equalsIgnoreCase(name.getValue())) && (!Type1FontNames.SYMBOL.equalsIgnoreCase(name.getValue()))))
        {
            // symbolic fonts keep their built-in encoding
            addEntry(Names.ENCODING,Names.WINANSIENCODING);
        }

        // Entries are added first so that the superclass writes them.
        super.writeAsPDF(rc);
    }

    public abstract Name getBaseFont();

    /**
     * toString.
     *
     * Used for testing and debugging.  Returns a font
     * element carrying the unique name.
     */

    public String toString()
    {
        StringBuffer buff=new StringBuffer();

        // For debugging only. Produces, for example, <font name='F1'/>.
        buff.append("<font name='"+getUniqueName()+"'/>");

        return(buff.toString());
    }

    // ----------------------------------------------------------------------->>
    // End of Contruction
    // ----------------------------------------------------------------------->>

    /**
     * Clones the font.
     */

    public Object clone()
    {
        return super.clone();
    }

    public boolean isUnicode()
    {
        return(false);
    }

}
