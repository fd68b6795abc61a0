/*
 * Holds a whole number as a long and writes it in plain decimal digits.
 */
package lanlenor.renderer;

/** Represents an integer number in the object */
public class PrimitiveInteger extends Primitive {
    private long value;

    public PrimitiveInteger(int _n) {
      value = (long) _n;
    }

    public PrimitiveInteger(long _n) {
      value = _n;
    }

    public PrimitiveInteger(float _n) {
      // The int cast truncates toward zero: 2.9f gives 2.
      value = (int) _n;
    }


    public void writeAsPDF(RenderingContext rc) {
      rc.write(String.valueOf(value).getBytes());
    }
}
