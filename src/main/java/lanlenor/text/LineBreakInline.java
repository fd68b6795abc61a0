package lanlenor.text;

import lanlenor.interfaces.WordFactory;

/**
 * The Inline object representing a line break. This corresponds to the linebreak object. Currently, the hard-linebreak
 * (new line) and linefeed (linebreak) objects are converted into a regular LineBreak.
 * 
 *  
 */
public class LineBreakInline extends Inline implements WordFactory {

  /**
   * Every line break subclass, HardLineBreakInline included, yields a plain LineBreak at this font
   * size.
   */
  public Word make() {
    return new LineBreak(getNumber("font-size"));
  }
}
