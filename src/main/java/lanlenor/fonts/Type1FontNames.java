/*
 * Lowercase names of the fourteen standard Type 1 fonts. FontFactory uses these as map keys.
 */
package lanlenor.fonts;

public interface Type1FontNames
{
    final static String COURIER="courier";
    final static String COURIERB="courier-bold";
    final static String COURIERI="courier-italic";
    final static String COURIERBI="courier-bold-italic";
    final static String HELV="helvetica";
    final static String HELVB="helvetica-bold";
    final static String HELVI="helvetica-italic";
    final static String HELVBI="helvetica-bold-italic";
    final static String TIMES="times";
    final static String TIMESB="times-bold";
    final static String TIMESI="times-italic";
    final static String TIMESBI="times-bold-italic";
    /**
     * Type1Font compares against this name and SYMBOL so that neither is given WinAnsiEncoding.
     */
    final static String ZAPF="zapfdingbats";
    final static String SYMBOL="symbol";
}
