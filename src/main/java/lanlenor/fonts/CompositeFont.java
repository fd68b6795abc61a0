/*
 * Represents a Type 0 font with Identity-H encoding whose single descendant is a CIDFontType2
 * built from a TrueType file. translate and getWidthOf delegate to the descendant, so each
 * character gets a new glyph index there. subset embeds the glyphs gathered so far, and render
 * names the CMap after the descendant's base font, builds the ToUnicode CMap from the descendant's
 * mappings and returns the CMap, the descendant's objects and this dictionary, in that order.
 * setTTFFile must come first, as it gives both this font and the descendant the source file.
 */
package lanlenor.fonts;

import java.util.LinkedList;

import lanlenor.common.Names;
import lanlenor.common.LANLENORException;
import lanlenor.interfaces.IObjectNumberer;
import lanlenor.interfaces.IUnicodeFont;
import lanlenor.interfaces.Writeable;
import lanlenor.renderer.IndirectReference;
import lanlenor.renderer.Name;
import lanlenor.renderer.PrimitiveArrayExpandable;
import lanlenor.renderer.RenderedObject;
import lanlenor.renderer.RenderingContext;
import lanlenor.truetype.TTFileInMemory;

/**
 * A CompositeFont is one that is embedded in PDF as a Type 0 font.
 *
 */
public class CompositeFont extends FontWithKerningMap
       implements Writeable, Cloneable, IUnicodeFont
{

  private CMapName cmapname_;
  private ToUnicodeCMap toUnicodeCMap_;
  private CIDFontType2 descendant_ = new CIDFontType2(this);
  private TTFileInMemory source_;






  public CIDFontType2 getDescendant()
  {
    return descendant_;
  }





  public CompositeFont()
  {
    cmapname_ = new CMapName();

    cmapname_.supplement_ = 0;

    toUnicodeCMap_ = new ToUnicodeCMap(); // the CMap stream

    addEntry(Names.NAME_TYPE, Names.NAME_FONT);
    addEntry(Names.NAME_SUBTYPE, Names.TYPE0);
    addEntry(Names.ENCODING, Names.IDENTITYH);
  }

  public void setTTFFile(TTFileInMemory file)
  {
    source_ = file;
    descendant_.setTTFFile(file);
  }





  public LinkedList render(RenderingContext rc)
  {

    LinkedList objects = new LinkedList();

    addEntry(Names.NAME_NAME, new Name(getUniqueName()));

    addEntry(Names.NAME_BASEFONT, descendant_.getBaseFont());

    // The ordering is the descendant's base font, so a base font SUBSET+ArialBold with supplement
    // 0 gives the full name lanlenor-SUBSET+ArialBold-0; this must precede updateCmapName.
    cmapname_.ordering_ = descendant_.getBaseFont().getValue();

    descendant_.updateCmapName(cmapname_);
    setNumberIfZero(rc);

    // The CMap is numbered before the indirect reference to it is added below.
    toUnicodeCMap_.setNumberIfZero(rc);
    toUnicodeCMap_.createContent(descendant_.getMappings(), cmapname_);

    addEntry(Names.TOUNICODE, new IndirectReference(toUnicodeCMap_));

    PrimitiveArrayExpandable descendantFonts = new PrimitiveArrayExpandable();
    descendantFonts.add(new IndirectReference(descendant_));

    addEntry(Names.DESCENDANTFONTS, descendantFonts);



    // Objects are returned as CMap, then descendant font and descriptor, then this Type 0
    // dictionary.
    objects.add(new RenderedObject(rc, toUnicodeCMap_));
    objects.addAll(descendant_.render(rc));

    objects.add(new RenderedObject(rc, this));

    return objects;
  }



  /*
   * @see lanlenor.fonts.Font#getBaseFont()
   */
  public Name getBaseFont()
  {
    return descendant_.getBaseFont();
  }

  /*
   * returns the width for the glyph represented by character code, scaled by fontSize.
   *
   * @see lanlenor.fonts.FontWithKerningMap#getWidthOf(char, float)
   */
  public int getWidthOf(char c, float fontSize)
  {
    // Falls back to 1000 scaled by the size, e.g. 12000 at size 12.
    if (descendant_ == null)
      return (int)(1000.0f * fontSize); // we always return 1000




    return descendant_.getWidthOf(c, fontSize);
  }


  /*
   * @see lanlenor.interfaces.IUnicodeFont#translate(int)
   */
  public int translate(int charCode)
  {
    return descendant_.translate(charCode);
  }


  public void subset(IObjectNumberer objectNumberer)
  {
    descendant_.subset(objectNumberer, source_);

  }



  public TTFileInMemory getSource()
  {
    return source_;
  }



  /*
   * @see java.lang.Object#clone()
   */
  public Object clone()
  {
    try
    {
      CompositeFont clone = (CompositeFont)super.clone();

      if (toUnicodeCMap_ != null)
      {
        // The CMap, descendant and source are replaced by copies, so the clone gets its own
        // mapping table through the descendant's clone.
        clone.toUnicodeCMap_ = (ToUnicodeCMap)toUnicodeCMap_.clone();
      }

      if (descendant_ != null)
      {
        clone.descendant_ = (CIDFontType2)descendant_.clone();
      }

      if (source_ != null)
      {
        clone.source_ = (TTFileInMemory)source_.clone();
      }





      return clone;
    }
    catch (Exception e)
    {
      throw new LANLENORException(e);
    }
  }






  /*
   * @see lanlenor.interfaces.IUnicodeFont#isUnicode()
   */
  public boolean isUnicode()
  {
    return true;
  }
}
