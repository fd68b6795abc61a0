/*
 * Keeps PCLT heights and serif style; hasSerifs reads that style byte.
 */
package lanlenor.truetype;

class PCLTTable {
    public int xHeight;
    public int capHeight;
    public byte serifStyle;

    boolean hasSerifs() {
        // The byte is signed, so any value with bit 7 set yields serifs.
        int top2bits = serifStyle >> 6;
        if ((top2bits & 2) != 0) {
            return true;
        }
        return false;
    }
}
