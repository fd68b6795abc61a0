package lanlenor.pt;

import java.math.BigDecimal;

/**
 * Writes numbers in the form PDF wants: fixed point, no exponent, no '+', and no trailing zeros
 * (12.5, 100, -0.25).
 */
public class AppenderHelper {

    public static final AppenderHelper SINGLETON = new AppenderHelper();

    public void append(StringBuffer buffer, float f) {
        if (f == 0) {
            // also covers -0.0
            buffer.append('0');
            return;
        }
        buffer.append(new BigDecimal(Float.toString(f)).stripTrailingZeros().toPlainString());
    }

    public void append(StringBuffer buffer, long l) {
        buffer.append(l);
    }
}
