package lanlenor.renderer;

import java.util.Collection;
import java.util.Iterator;

import lanlenor.interfaces.HasReference;
import lanlenor.interfaces.IFont;

/**
 * Class FontDictionaryFactory
 */

public class FontDictionaryFactory {

  /** 
   * Builds a dictionary mapping each used font's unique name to an
   * indirect reference to the font, numbering fonts that have no number yet.
   **/
  public static PrimitiveDictionary make(Collection usedFonts, RenderingContext rc) {
    PrimitiveDictionary fontDictionary = new PrimitiveDictionary();

    // Returns an empty dictionary, never null, when there are no fonts.
    if (usedFonts == null || usedFonts.isEmpty()) {
      return fontDictionary;
    }

    for (Iterator itr = usedFonts.iterator(); itr.hasNext();) {
      IFont font =  (IFont)itr.next();

      // Zero means unnumbered; the number assigned here stays on the font, so later calls reuse
      // it.
      if (font.getNumber() == 0) {
        // font is not numbered
        font.setNumber(rc.getNext());
      }

      // Fonts sharing a unique name leave only the last one in the dictionary.
      fontDictionary.addEntry(new Name(font.getUniqueName()), new IndirectReference((HasReference) font));
    }


    return fontDictionary;
  }


}
