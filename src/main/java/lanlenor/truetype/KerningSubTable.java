/*
 * One kerning subtable header plus its pair data; the INDEX constants pick the glyph and
 * adjustment columns in each data row.
 */
package lanlenor.truetype;

import lanlenor.common.LANLENORException;

class KerningSubTable {
    static final int INDEX_GLYPH1 = 0;
    static final int INDEX_GLYPH2 = 1;
    static final int INDEX_ADJUSTMENT = 2;

    int length;
    int coverage;
    int version;
    int nPairs;
    int[][] data;

    /**
     * Return the one relevant byte out of the coverage flags word.
     */
    int getFormat() {
        // The format sits in the high byte of coverage: 0x0201 gives 2, and 0x0101 gives 1, which
        // throws.
        int format = coverage >> 8;
        switch (format) {
        case 0:
        case 2:
            break;
        default:
            throw new LANLENORException("font kerning table format must be 0 or 2");
        }
        return format;
    }
}
