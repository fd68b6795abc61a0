/*
 * Places the word's text objects on the page as a plain word would, then attaches them to the
 * page's hyperlink object for the hyperlinknumber attribute, which also reads its attributes from
 * this word.
 */
package lanlenor.text;

import lanlenor.interfaces.IPage;
import lanlenor.renderer.HyperlinkObject;
import lanlenor.renderer.TextObject;

/**
 * Represents a hyperlink as an annotation. Its text objects are attached to
 * the page's hyperlink object.
 *  
 */
public class HyperlinkWord extends Word {

  public HyperlinkWord(float _fontSize) {
    super(_fontSize);
  }

  public boolean isDynamic() {
    return false;
  }

  public void addObjectsToPage(IPage page, boolean defer) {
    super.addObjectsToPage(page, defer);

    String hlinkNumber = getString("hyperlinknumber");
    HyperlinkObject ho = page.getOrCreateHyperlink(hlinkNumber);
    ho.setAttributeSource(this);

    if (textObjects != null) {
      for (int i = 0; i < textObjects.size(); i++)
        ho.addTextObject((TextObject) textObjects.get(i));
    } else { return; }
  }

  public boolean allowsCombining() {
    return false;
  }

  protected boolean getKeepTextObjects() {
    return true;
  }

  /**
   * Line.reset calls this for each word; it empties the kept text objects before the line is
   * written again.
   */
  protected void reset() {
    if (textObjects != null)
      textObjects.clear();
  }

}
