package lanlenor.text;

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

    float fontSize = getNumber("font-size");
    // For example, 12 pt becomes 12000 millipoints, which is subtracted from the word's y.
    fontSize *= 1000; // convert to millipoints

    to.setY(area.y - (int) fontSize);
    page.addObject(to);
  }

  public boolean deferOutput() {
    return true;
  }

}
