package lanlenor.text;

import lanlenor.ObjectWithAttributes;
import lanlenor.PDFDocumentBase;
import lanlenor.external.ForwardReferenceObject;
import lanlenor.interfaces.IPage;

/**
 * A Word for a forward reference. That is, it is the same as a
 * ForwardReferenceObject which is resolved when the last page has been
 * processed.
 * 
 *  
 */
public class ForwardReferenceWord extends Word {

  public ForwardReferenceWord(float _fontSize) {
    super(_fontSize);
  }

  public void addObjectsToPage(IPage page, boolean defer) {
    // Nothing is added on the deferred pass; the object is added only when the line is written
    // with deferral off.
    if (defer)
      return;

    ForwardReferenceObject to = new ForwardReferenceObject();
    to.setAttributeSource(this);
    to.setX(area.x);
    // The line has already set the word's y to its baseline, where the form draws its text.
    to.setY(area.y);
    page.addObject(to);
  }

  /**
   * A reference whose name an earlier <object> declares invokes that form XObject, so it is added
   * to the page like any word. Any other is deferred until the page count is known.
   */
  public boolean deferOutput() {
    ObjectWithAttributes owner = getParent();
    while (owner != null && !(owner instanceof PDFDocumentBase))
      owner = owner.getParent();
    return owner == null || !((PDFDocumentBase) owner).getRC().getCatalog().declaresXObject(getString("name"));
  }

}
