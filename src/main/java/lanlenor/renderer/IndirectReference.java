/*
 * Stands for another object inside a dictionary or array: writing it calls the target's
 * getReference, so the target, not this wrapper, decides what is written, at write time.
 */
package lanlenor.renderer;

import lanlenor.common.Debug;
import lanlenor.interfaces.HasReference;

public class IndirectReference extends Primitive {

  private HasReference contained;

  /**
   * Constructor for IndirectReference.
   */
  public IndirectReference(HasReference _contained) {
    Debug.Assert("tried to create an indirect reference to null", _contained != null);
    contained = _contained;
  }

  /**
   * Writes the reference of the contained object.
   */
  public void writeAsPDF(RenderingContext rc) {
    if (contained != null)
      contained.getReference(rc);
  }

}
