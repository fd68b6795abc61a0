package lanlenor.text;

import lanlenor.AutoSequence;
import lanlenor.PDFDocumentBase;
import lanlenor.interfaces.IPage;
import lanlenor.logging.Logger;

/**
 * A Word representing the current value of an auto-sequence level. This could
 * be the number or the name of the level or of higher levels.
 * 
 *  
 */
public class AutoSequenceWord extends Word {

  private int type_;

  public AutoSequenceWord(float _fontSize, int type) {
    super(_fontSize);
    type_ = type;
  }

  public boolean isDynamic() {
    return true;
  }

  /**
   * The text is rebuilt from the document's sequence on every call. A null page, document or
   * sequence, or a type other than 1 or 2, leaves the current characters untouched.
   */
  public void updateDynamicContent(IPage page) {
    if (page == null)
      return;

    PDFDocumentBase doc = page.getDocument();
    if (doc == null)
      return;

    StringBuffer text = null;

    // If we don't have a level attribute, we can't continue.
    if (!this.hasAttribute("level")) {
      Logger.getLogger("lanlenor").warning(getClass(), "SequenceWord", "An <auto-sequence-get> tag has no level attribute");
      // A missing level attribute yields the visible text #ERR, so the page is still produced.
      text = new StringBuffer("#ERR");
    } else {
      int level = this.getInt("level");

      AutoSequence seq = doc.getAutoSequence();
      if (seq != null) {
        if (type_ == AutoSequence.TYPE_NUMBER) {
          text = new StringBuffer(seq.get(level));
        } else if (type_ == AutoSequence.TYPE_NAME) {
          text = new StringBuffer(seq.getName(level));
        }

      }
    }

    if (page != null && text != null) {
      this.clearCharacters();
      for (int i = 0; i < text.length(); i++)
        this.appendCharacter(text.charAt(i));
    } else {
      return;
    }
  }

}
