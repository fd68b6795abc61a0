package lanlenor.text;

import lanlenor.interfaces.WordFactory;

/**
 * Create an AutoSequenceWord from an auto-sequence-get tag
 * 
 *  
 */
public class AutoSequenceInline extends Inline implements WordFactory {

  private int type_;

  public AutoSequenceInline(int type) {
    type_ = type;
  }

  /**
   * Construct an AutoSequence word
   */
  public Word make() {
    // The type code is passed unchanged; the Word shows the level's value for 1 and its name for
    // 2.
    return new AutoSequenceWord(getNumber("font-size"), type_);
  }
}
