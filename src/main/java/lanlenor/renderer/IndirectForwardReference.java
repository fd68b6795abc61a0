/*
 * Writes, where it appears as a value, the reference of an XObject placeholder instead of its
 * body; the reference is asked for only at write time, through getReference with the rendering
 * context.
 */
package lanlenor.renderer;

import lanlenor.common.Debug;
import lanlenor.external.XObjectPlaceHolder;

public class IndirectForwardReference extends Primitive {

  private XObjectPlaceHolder contained;

  /**
   * Constructor for IndirectForwardReference.
   */
  public IndirectForwardReference(XObjectPlaceHolder _contained) {
    Debug.Assert("tried to create an indirect forward reference to null", _contained != null);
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
