package lanlenor.truetype;

import lanlenor.common.LANLENORException;

public class Head implements Cloneable {
    static final int LOCA_FORMAT_LONG = 1;
    static final int LOCA_FORMAT_SHORT = 0;

    /**
     * Number of font units per em.
     */
    private int unitsPerEm_;

    short xMin;
    short xMax;
    short yMin;
    short yMax;
    int macStyle;
    int smallestReadablePX;
    int formatOfLocaTable;

    public int getUnitsPerEM() {
        return unitsPerEm_;
    }

    public void setUnitsPerEM(int n) {
        unitsPerEm_ = n;
    }

    /**
     * Convert value in TrueType unit to standard unit (1/1000)
     */
    public int convertTTFToPDF(int value) {
        if (unitsPerEm_ != 0) {
            return (value * 1000) / unitsPerEm_;
        } else {
            return 0;
        }
    }

    /**
     * Clone this {@link Head} object.
     * @return A clone of this {@link Head} object.
     */
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new LANLENORException(e);
        }
    }
}
