/*
 * Represents a simple Type 1 font dictionary with FirstChar, LastChar, a Widths array held in a
 * separate indirect object, and a FontDescriptor. getWidthOf looks a width up by offset from
 * firstChar and scales it; no kerning is applied. render numbers the font, the widths wrapper and
 * the descriptor, then returns this font, the wrapper and the descriptor's objects.
 */
package lanlenor.fonts;

import java.util.LinkedList;

import lanlenor.common.Names;
import lanlenor.common.LANLENORException;
import lanlenor.renderer.IndirectReference;
import lanlenor.renderer.Name;
import lanlenor.renderer.PrimitiveArrayOfIntegers;
import lanlenor.renderer.PrimitiveInteger;
import lanlenor.renderer.PrimitiveWrapper;
import lanlenor.renderer.RenderedObject;
import lanlenor.renderer.RenderingContext;

public class EmbeddedType1Font extends FontWithKerningMap
{


  private FontDescriptor descriptor =
    new FontDescriptor();




  private Name baseFont;

  /** Number of entries in the initial widths array. */
  public static int MAX_WIDTHS = 255;

  private int firstChar;
  private int lastChar;




  private PrimitiveArrayOfIntegers widths;

  private PrimitiveWrapper widthsWrapper;


  public EmbeddedType1Font()
  {

    super();

    addEntry(Names.NAME_SUBTYPE, Names.TYPE1);

    // The initial array holds only zeros, so getWidthOf returns 0 for every character until
    // setWidths supplies values.
    widths = new PrimitiveArrayOfIntegers(new int[MAX_WIDTHS]);

    addEntry(Names.NAME_FONTDESCRIPTOR,
             new IndirectReference(getDescriptor()));

    widthsWrapper = new PrimitiveWrapper(widths);
  }




  public FontDescriptor getDescriptor()
  {

    return descriptor;
  }




  public void setBaseFont(Name s)
  {

    addEntry(Names.NAME_BASEFONT, s);
    baseFont = s;
  }

  public Name getBaseFont()
  {
    return baseFont;
  }




  public void setEncoding(Name s)
  {
    addEntry(Names.ENCODING, s);
  }




  /**
   *
   *@return Object : clone of object.
   */
  public Object clone()
  {

    try
    {
      EmbeddedType1Font clone = (EmbeddedType1Font)super.clone();

      // The descriptor and widths wrapper are replaced by copies and both entries re-pointed, so
      // the clone's dictionary refers to its own objects; Widths is added even if setWidths was
      // never called.
      clone.descriptor = (FontDescriptor)descriptor.clone();
      clone.addEntry(Names.NAME_FONTDESCRIPTOR,
                     new IndirectReference(clone.descriptor));

      clone.widthsWrapper = (PrimitiveWrapper)widthsWrapper.clone();
      clone.addEntry(Names.WIDTHS,
                     new IndirectReference(clone.widthsWrapper));

      return clone;
    }
    catch (Exception e)
    {
      throw new LANLENORException(e);
    }
  }


  /* (non-Javadoc)
   * @see lanlenor.fonts.Font#getWidthOf(char, float)
   */
  public int getWidthOf(char characterCode, float size)
  {
    int[] data = widths.getValues();
    // The index is the offset from firstChar and is bounded by the array length, not lastChar;
    // with firstChar 32, 'A' (65) reads slot 33, and a width 722 at size 12 gives 8664; anything
    // outside returns 0.
    int index = characterCode - firstChar;

    if ((index >= 0) && (data != null) && (index < data.length))
    {
      int value = (int)(data[index] * size);
      return value;
    }
    else
    {
      return 0;
    }
  }

  /* (non-Javadoc)
   * @see lanlenor.fonts.FontWithKerningMap#getKerningY(char, char)
   */
  public int getKerningY(char c1, char c2)
  {
    return 0; // no kerning
  }

  public void setFirstChar(int n)
  {
    this.firstChar = n;
    addEntry(Names.FIRSTCHAR, new PrimitiveInteger(n));
  }

  public void setLastChar(int n)
  {
    this.lastChar = n;
    addEntry(Names.LASTCHAR, new PrimitiveInteger(n));
  }



  /**
   * This sets the direct PrimitiveArrayOfIntegers
   * @param _new
   */
  public void setWidths(int[] _new)
  {
    widths.setValues(_new);
    addEntry(Names.WIDTHS, new IndirectReference(widthsWrapper));
  }

  public java.util.LinkedList render(RenderingContext rc)
  {
    LinkedList objects = new LinkedList();

    if (getNumber() == 0)
    {
      setNumber(rc.getNext());
    }

    // The wrapper and descriptor get a fresh number on every call, while this font keeps a number
    // it already has.
    widthsWrapper.setNumber(rc.getNext());

    getDescriptor().setNumber(rc.getNext());

    objects.add(new RenderedObject(rc, this));
    objects.add(new RenderedObject(rc, widthsWrapper));

    objects.addAll(getDescriptor().render(rc));

    return objects;
  }


  /* (non-Javadoc)
   * @see lanlenor.interfaces.IUnicodeFont#isUnicode()
   */
  public boolean isUnicode()
  {
    return false;
  }


}
