package lanlenor.fonts;

import java.util.LinkedList;

import lanlenor.common.Names;
import lanlenor.common.LANLENORException;
import lanlenor.renderer.IndirectReference;
import lanlenor.renderer.PrimitiveArrayOfIntegers;
import lanlenor.renderer.PrimitiveInteger;
import lanlenor.renderer.PrimitiveWrapper;
import lanlenor.renderer.RenderedObject;
import lanlenor.renderer.RenderingContext;

/**
 * This class is for non-unicode TrueType fonts.
 */

public class TrueTypeFontNonCID extends TrueTypeFont implements Cloneable
{
    public TrueTypeFontNonCID()
    {
        // The TrueTypeFont constructor has already run, so the descriptor exists.
        addEntry(Names.NAME_FONTDESCRIPTOR,new IndirectReference(this.getDescriptor()));
        // Field initializers run before this body, so widths is already set.
        widthsWrapper=new PrimitiveWrapper(widths);
    }

    /**
     * Not final: changing it affects only instances created afterwards.
     */
    public static int MAX_WIDTHS=255;

    // ----------------------------------------------------------------------->>
    // widths
    // ----------------------------------------------------------------------->>
    private int firstChar;
    private int lastChar;

    private PrimitiveArrayOfIntegers widths=new PrimitiveArrayOfIntegers(new int[MAX_WIDTHS]);
    private PrimitiveWrapper widthsWrapper;

    public int getWidthOf(char characterCode,float size)
    {
        int[] data=widths.getValues();
        // Widths are indexed from firstChar. With firstChar 32, code 65 reads data[33].
        int index=characterCode-firstChar;

        // The bound is the array length, not lastChar. Codes outside it have width 0.
        if((index <0) || (index>=data.length))
        {
            return(0);
        }
        // Truncated to int. For example, 500 at size 12.0 gives 6000.
        return((int )(data[index]*size));
    }

    public int getKerningY(char c1,char c2)
    {
        // No vertical kerning.
        return(0);
    }

    /**
     * Sets the first character in the widths.
     *
     * @param first The first character
     */
    public void setFirstChar(int first)
    {
        firstChar=first;
        addEntry(Names.FIRSTCHAR,new PrimitiveInteger(first));
    }

    /**
     * Sets the last character in the widths.
     *
     * @param last The last character
     */
    public void setLastChar(int last)
    {
        lastChar=last;
        addEntry(Names.LASTCHAR,new PrimitiveInteger(last));
    }

    /**
     * Sets the widths.
     *
     * @param values The array of widths.
     */
    public void setWidths(int[] values)
    {
        widths.setValues(values);

        // Adds the Widths reference only once widths are actually supplied.
        addEntry(Names.WIDTHS,new IndirectReference(widthsWrapper));
    }

    /**
     * Render another RenderedObject.
     *
     * @param rc The rendering context.
     *
     * @return The list of rendered objects.
     */
    public LinkedList render(RenderingContext rc)
    {
        LinkedList objects=new LinkedList();

        // Keeps an object number that is already assigned. The widths and the descriptor get new
        // numbers on every render.
        if(getNumber()==0)
        {
            setNumber(rc.getNext());
        }

        widthsWrapper.setNumber(rc.getNext());

        getDescriptor().setNumber(rc.getNext());

        // The returned order is font, then widths, then the descriptor's objects.
        objects.add(new RenderedObject(rc,this));
        objects.add(new RenderedObject(rc,widthsWrapper));
        objects.addAll(getDescriptor().render(rc));

        return objects;
    }

    /**
     * Clones the font together with its own copy of the widths wrapper.
     */

    public Object clone()
    {
        try
        {
            TrueTypeFontNonCID clone=(TrueTypeFontNonCID )super.clone();

            // Without its own widths, wrapper and a repointed Widths entry, the clone would render
            // and change the original's widths object.
            clone.widths=new PrimitiveArrayOfIntegers(widths.getValues().clone());
            clone.widthsWrapper=new PrimitiveWrapper(clone.widths);

            clone.addEntry(Names.WIDTHS,new IndirectReference(clone.widthsWrapper));

            return(clone);
        }
        catch(Exception e)
        {
            throw new LANLENORException(e);
        }
    }

    public boolean isUnicode()
    {
        return(false);
    }
}
