/*
 * Builds the descendant CIDFontType2 dictionary of a composite font. translate gives each new
 * Unicode value the next free index in mappings_ and stores its width at size 1.0. render then
 * writes DW, BaseFont, a W array of those widths in index order and a FontDescriptor reference,
 * and returns this font's object followed by the descriptor's. Widths come from metrics_ through
 * the Unicode-to-glyph map, converted by the source file's head table. setUnicodeToGlyphIndex must
 * precede translate and getWidthOf, which read that map directly.
 */
package lanlenor.fonts;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;

import lanlenor.common.Errors;
import lanlenor.common.Names;
import lanlenor.common.LANLENORException;
import lanlenor.interfaces.IObjectNumberer;
import lanlenor.interfaces.Writeable;
import lanlenor.logging.Logger;
import lanlenor.renderer.EmbeddedTTFFile;
import lanlenor.renderer.IndirectReference;
import lanlenor.renderer.Name;
import lanlenor.renderer.PDFInteger;
import lanlenor.renderer.PrimitiveArrayExpandable;
import lanlenor.renderer.PrimitiveInteger;
import lanlenor.renderer.PrimitiveString;
import lanlenor.renderer.RenderedObject;
import lanlenor.renderer.RenderingContext;
import lanlenor.truetype.GlyphMetric;
import lanlenor.truetype.TTFileInMemory;
import lanlenor.utils.CharUtils;

public class CIDFontType2 extends TrueTypeFont implements Writeable, Cloneable
{
  private EmbeddedTTFFile embedded_;
  private Mappings mappings_;
  private Map unicodeToGlyphIndex_;
  private TTFileInMemory source_;
  private GlyphMetric[] metrics_;
  private int defaultWidth_ = 500;
  private CIDSystemInfo cidSystemInfo_ = new CIDSystemInfo();




  public CIDFontType2(CompositeFont parent)
  {
    addEntry(Names.NAME_TYPE, Names.NAME_FONT);
    addEntry(Names.NAME_SUBTYPE, Names.CIDFONTTYPE2);
    // Identity makes each CID in the text equal to a glyph index; the CIDs written are the new
    // indexes handed out by translate.
    addEntry(Names.CIDTOGIDMAP, Names.IDENTITY);
    addEntry(Names.CIDSYSTEMINFO, cidSystemInfo_);
    init();
  }



  private void init()
  {
    mappings_ = new Mappings();






    // The loop runs only for i = 0, so the table starts with one entry built from 0 and 0 before
    // any character is translated.
    for (int i = 0; i < 1; i++)
      mappings_.add(i, i);


  }


  public void setDefaultWidth(int width)
  {

    defaultWidth_ = width;
  }

  public PrimitiveArrayExpandable makeWidthsObject()
  {
    PrimitiveArrayExpandable widthsArray = new PrimitiveArrayExpandable();

    // The result has the form [0 [w0 w1 ...]]: widths for consecutive CIDs starting at 0, one per
    // mapping in the order the new-index iterator yields them.
    widthsArray.add(new PDFInteger(0));

    PrimitiveArrayExpandable widths = new PrimitiveArrayExpandable();

    widthsArray.add(widths);

    Iterator itr = mappings_.getNewIndexIterator();

    while (itr.hasNext())
    {
      Mapping mapping = mappings_.getMappingFromNewIndex(((Integer)itr.next()).intValue());
      widths.add(new PDFInteger(mapping.width_));
    }

    return widthsArray;
  }

  public LinkedList render(RenderingContext rc)
  {
    LinkedList objects = new LinkedList();
    FontDescriptor descriptor = getDescriptor();


    addEntry(Names.DW, new PDFInteger(defaultWidth_));

    addEntry(Names.NAME_BASEFONT, getBaseFont());

    // Both objects get numbers before the descriptor reference and the rendered objects below are
    // built from them.
    setNumberIfZero(rc);
    descriptor.setNumberIfZero(rc);

    addEntry(Names.W, makeWidthsObject());
    addEntry(Names.NAME_FONTDESCRIPTOR,
             new IndirectReference(getDescriptor()));
    descriptor.addEntry(new Name("MissingWidth"),
                        new PrimitiveInteger(1000));

    descriptor.setFontName(getBaseFont());
    objects.add(new RenderedObject(rc, this));

    objects.addAll(descriptor.render(rc));

    return objects;
  }



  public void setGlyphMetrics(GlyphMetric[] metrics)
  {
    metrics_ = metrics;
  }


  public void setUnicodeToGlyphIndex(Map map)
  {
    unicodeToGlyphIndex_ = map;
  }


  /*
   * returns the width for the glyph represented by character code, scaled by size.
   *
   * @see lanlenor.fonts.FontWithKerningMap#getWidthOf(char, float)
   */
  public int getWidthOf(char characterCode, float size)
  {
    Integer index = (Integer)unicodeToGlyphIndex_.get(new Integer(characterCode));
    if (index == null)
    {
      Logger.getLogger("lanlenor").warning(this.getClass(),
                                         "getWidthOf",
                                         Errors.ERR_380_TTF_NO_GLYPH_INDEX,
                                         CharUtils.expandCharacterCode(characterCode));
      // Three cases fall back to 1000 scaled by size, e.g. 12000 at size 12: no glyph index for
      // the character, metrics not set, or an index outside metrics_.
      return (int)(1000.0f * size);
    }
    else
    {
      if (metrics_ == null)
      {
        System.out.println("metrics not set for font");
        return (int)(1000.0f * size);
      }
      else
      {
        int idx = index.intValue();
        if (idx < 0 || idx >= metrics_.length)
        {

          Logger.getLogger("lanlenor").warning(this.getClass(),
                                             "getWidthOf",
                                             Errors.ERR_381_TTF_OUT_OF_RANGE,
                                             CharUtils.expandCharacterCode(characterCode));
          return (int)(1000.0f * size);
        }
        // Scaling happens before conversion and the cast truncates, so the head table converts an
        // already size-scaled integer.
        int width = (int)(metrics_[idx].getWidth() * size);
        width = source_.getHead().convertTTFToPDF(width);
        return width;
      }
    }
  }


  public void setBaseFont(Name name)
  {
    StringBuffer buff = new StringBuffer("SUBSET+");
    buff.append(name.getValue());




    // i-- rechecks the same position after a deletion, so runs of hyphens are removed too; for
    // example Arial-Bold becomes SUBSET+ArialBold, which CompositeFont.render later uses as the
    // CMap ordering.
    for (int i = 0; i < buff.length(); i++)
    {
      if (buff.charAt(i) == '-')
        buff.deleteCharAt(i--);
    }


    super.setBaseFont(new Name(buff.toString()));

  }

  public int translate(int unicode)
  {

    // A character already seen returns its earlier index, so repeated calls never grow the table.
    int newGlyphIndex = mappings_.getNewIndexFromUnicode(unicode);


    if (newGlyphIndex != Mappings.NOMAP)
    {
      return newGlyphIndex;
    }


    Mapping mapping = new Mapping();

    mapping.unicode_ = unicode;

    // The next index is the current table size, so with n entries a new character gets n and
    // indexes follow order of first use.
    mapping.newGlyphIndex = mappings_.size();




    if (unicodeToGlyphIndex_ != null)
    {
      Integer newGlyphIndexWillBe =
        (Integer)unicodeToGlyphIndex_.get(new Integer(unicode));


      if (newGlyphIndexWillBe != null)
      {
        mapping.originalGlyphIndex = newGlyphIndexWillBe.intValue();
      }
    }



    // Width is taken at size 1.0 so makeWidthsObject can write unscaled widths later.
    mapping.width_ = getWidthOf((char)mapping.unicode_, 1.0f);

    mappings_.add(mapping);

    return mapping.newGlyphIndex;
  }





  /*
   * @see lanlenor.fonts.TrueTypeFont#subset(lanlenor.interfaces.IObjectNumberer, lanlenor.truetype.TTFileInMemory)
   */
  public void subset(IObjectNumberer objectNumberer, TTFileInMemory source)
  {



    embedded_ = new EmbeddedTTFFile();

    // The embedded program is built from the source passed in and the mappings gathered so far.
    embedded_.subset(source, mappings_);



    getDescriptor().setFontFile2(embedded_);
  }



  public Mappings getMappings()
  {
    return mappings_;
  }




  /**
   * Fills in the registry, ordering and supplement.
   */
  public void updateCmapName(CMapName cmapname)
  {
    // Registry comes from the static CMapName.registry_, ordering and supplement from the given
    // instance; CompositeFont.render sets the ordering before calling this.
    cidSystemInfo_.addEntry(Names.REGISTRY,
                            new PrimitiveString(this, CMapName.registry_));
    cidSystemInfo_.addEntry(Names.ORDERING,
                            new PrimitiveString(this, cmapname.ordering_));
    cidSystemInfo_.addEntry(Names.SUPPLEMENT,
                            new PDFInteger(cmapname.supplement_));
  }



  /*
   * @see java.lang.Object#clone()
   */
  public Object clone()
  {
    try
    {
      CIDFontType2 clone = (CIDFontType2)super.clone();





      if (embedded_ != null)
      {
        System.out.println("cloned CIDFontType2 when embedded_ != null");
      }


      // Gives the clone its own table holding only the seed entry, so translating through it does
      // not change the original's mappings.
      clone.init(); // make a new Mapping table




      // Throws if setTTFFile was never called. Any failure is rethrown as LANLENORException.
      clone.source_ = (TTFileInMemory)source_.clone();





      return clone;
    }
    catch (Exception e)
    {
      throw new LANLENORException(e);
    }
  }


  public void setTTFFile(TTFileInMemory file)
  {
    source_ = file;
  }





  public boolean isUnicode()
  {
    return true;
  }
}
