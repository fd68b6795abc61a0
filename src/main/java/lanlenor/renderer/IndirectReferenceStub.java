package lanlenor.renderer;

import lanlenor.common.Bytes;

/**
 * Class IndirectReferenceStub
 */

public class IndirectReferenceStub extends Primitive {

  private int number;

  private int generation;

  /**
   * Constructor for IndirectReferenceStub.
   */
  public IndirectReferenceStub(PDFObject _object) {
    // Number and generation are captured now, so later renumbering is not reflected; a null object
    // leaves both at 0.
    if (_object != null) {
      number = _object.getNumber();
      generation = _object.getGeneration();
    }
  }

  /**
   * Writes the stored object number and generation as a reference.
   */
   public void writeAsPDF(RenderingContext rc) {
    rc.write(number);
    rc.space();

    rc.write(generation);

    rc.write(Bytes.REF);
  }

}
