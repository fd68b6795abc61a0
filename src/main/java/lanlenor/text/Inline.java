package lanlenor.text;

import lanlenor.ObjectWithAttributes;
import lanlenor.logging.Logger;

/**
 * A Word or line segment of arbitrary length.
 * 
 *  
 */
public class Inline extends ObjectWithAttributes {

  /**
   * The characters that this Inline represents
   */
  protected StringBuffer text;
  private boolean formatted;

  public Inline() {
    super();
  }

  public Inline(String s) {
    super();
    setText(s);
  }

  /**
   * Set the text for this Word. If the characters contain a sequence "\\" then
   * one character is removed to result in just "\" If the string has a
   * occurrence of a backslash followed by three digits, then it turns that into
   * a character
   */
  public void setText(String s) {
    // A null string keeps any earlier text.
    if (s == null)
      return;

    text = new StringBuffer(s);
    int len = text.length();

    for (int offset = 0; offset < len; offset++) {
      char ch = text.charAt(offset);
      // A doubled backslash keeps one backslash. The loop steps past the kept one, so it never
      // starts an escape: \\101 becomes \101 and is not decoded.
      if (ch == '\\' && (offset + 1) < len && text.charAt(offset + 1) == '\\') {
        text.deleteCharAt(offset);
        len--;
      } else if (ch == '\\' && (offset + 3) < len && Character.isDigit(text.charAt(offset + 1))
          && Character.isDigit(text.charAt(offset + 2)) && Character.isDigit(text.charAt(offset + 3))) {

        char[] octalValue = new char[3];

        try {
          text.getChars(offset + 1, offset + 4, octalValue, 0);
          int charValue = Integer.parseInt(new String(octalValue), 8);
          Character encoded = new Character((char) charValue);
          text.delete(offset, offset + 4);
          // The four chars are replaced by one, so the text is three chars shorter. The loop
          // resumes after the inserted char.
          len -= 4;

          text.insert(offset, encoded);
          len++;

        } catch (NumberFormatException e) {
          // A digit 8 or 9 is not octal; the escape is logged and left in the text as it is.
          Logger.getLogger("lanlenor").severe(getClass(), "setText",
              "NumberFormatException parsing string %s - this is not an octal value", new String(octalValue));
        }
      }
    }

  }

  public String getText() {
    if (text == null)
      return null;
    return text.toString();
  }

  public boolean hasAnyText() {
    return (text != null && text.length() > 0);
  }

  /**
   * Set the height from the "leading" attribute, in millipoints.
   */
  public int recalculateHeight() {
    // For example, a leading of 14.4 gives an area height of 14400 millipoints after truncation.
    float leading = getNumber("leading");
    area.height = (int) (leading * 1000);

    return area.height;
  }

  public boolean isDynamic() {
    return false;
  }

  /**
   * Only ' ' is removed; tabs and other whitespace stay.
   */
  public void removeLeadingSpaces() {
    if (text != null) {
      while (text.length() > 0 && text.charAt(0) == ' ')
        text.deleteCharAt(0);
    }
  }

  public void removeTrailingSpaces() {
    if (text != null) {
      while (text.length() > 0 && text.charAt(text.length() - 1) == ' ')
        text.deleteCharAt(text.length() - 1);
    }
  }

  public String toString() {
    StringBuffer buff = new StringBuffer();
    buff.append(this.getClass().getName()).append("{");
    buff.append(text);
    buff.append("} ");
    return buff.toString();
  }
}
