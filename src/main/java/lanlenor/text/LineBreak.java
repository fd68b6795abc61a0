package lanlenor.text;

/**
 * An ignorable Word representing a line break.
 * 
 *
 */
public class LineBreak extends Word {

  public LineBreak(float fontSize) {
    super(fontSize);
  }

  /**
   * This marks the Word as a line break rather than printable text.
   */
  public boolean isLineBreak() {
    return true;
  }

}
