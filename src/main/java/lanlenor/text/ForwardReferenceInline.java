package lanlenor.text;

import lanlenor.external.ForwardReferenceObject;
import lanlenor.interfaces.IPage;
import lanlenor.interfaces.WordFactory;

/**
 * An Inline object to hold a ForwardReferenceWord (i.e., a field that will
 * change only when the last page to print is printed).
 * 
 *  
 */
public class ForwardReferenceInline extends Inline implements WordFactory {

  /**
   * The coordinates are passed to the object unchanged.
   */
  public void addObjectsToPage(int startX, int startY, IPage page) {
    ForwardReferenceObject to = new ForwardReferenceObject();
    to.setAttributeSource(this);
    to.setX(startX);
    to.setY(startY);

    page.addObject(to);
  }

  /**
   * The reserve-format string becomes the text, so the room this Inline takes is fixed before its
   * value is known.
   */
  public void setWidthFromAttributes() {
    setText(getString("reserve-format"));
  }

  /**
   * Construct a Word holding the reserve-format text, which sets the room the word takes.
   */
  public Word make() {
    Word word = new ForwardReferenceWord(getNumber("font-size"));
    if (getText() != null)
      word.append(getText());
    return word;
  }
}
