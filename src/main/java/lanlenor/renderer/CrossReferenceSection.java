package lanlenor.renderer;

import lanlenor.interfaces.Writeable;

/**
 * CrossReferenceSection
 */

public class CrossReferenceSection implements Writeable {

  private long _offsets[];

  private long startAddress;

  /**
   * Constructor for CrossReferenceSection.
   */
  CrossReferenceSection(int countOfObjects) {
    // Slot 0 is the head of the free list, so one more slot than the object count is needed and
    // real objects use slots 1 to countOfObjects.
    _offsets = new long[countOfObjects+1];
    _offsets[0] = 0L;
  }

  /**
   * Method putLeadingZeros.
   * @param number
   * @param len
   * @param buff
   */
  public static  String putLeadingZeros(long number, int len, StringBuffer buff) {
    buff.setLength(0);
    // Pads with twelve zeros and keeps the last len characters. Example: 1234 with len 10 gives
    // 0000001234.
    buff.append("000000000000").append(number);
    return buff.substring(buff.length()-len);
  }

  /**
   * Method getCountOfEntriesInSection.
   */
  public int getCountOfEntriesInSection() {
    return _offsets.length;
  }

  /* (non-Javadoc)
   * @see lanlenor.interfaces.Writeable#writeAsPDF(RenderingContext rc)
   */
  public void writeAsPDF(RenderingContext rc) {
    StringBuffer buff = new StringBuffer();
    // One subsection starting at object 0 that covers every slot.
    buff.append("xref\n").append(0).append(" ").append(_offsets.length).append("\n");

    StringBuffer tmp = new StringBuffer();
    for (int i = 0; i < _offsets.length; i++) {
      if (_offsets[i] == 0L) {
        // Slot 0 and any number that no written object took are free. Each entry is exactly 20
        // bytes: ten digits, space, five digits, space, type letter, space, newline.
        buff.append(putLeadingZeros(0L, 10, tmp)).append(" 65535 f \n");
      }
      else {
        buff.append(putLeadingZeros(_offsets[i], 10, tmp)).append(" 00000 n \n");
      }
    }
    rc.write(buff);
  }

  /**
   * Returns the live array so callers fill in offsets in place.
   */
  public long[] getOffsets() {
    return _offsets;
  }

  public long getStartAddress() {
    return startAddress;
  }

  public void setStartAddress(long n) {
    startAddress = n;
  }

}
