/*
 * Holds one glyph's horizontal metrics, its offset in the loca table, an optional PostScript name
 * and the Unicode code points that map to it.
 */
package lanlenor.truetype;

import java.util.ArrayList;

/**
 * Contains width data for a character or glyph
 */
public class GlyphMetric {
    private String name; // PostScript name
    private int advanceWidth;
    private int leftSideBearing;
    private int offset_; // offset in 'loca' table

    /**
     * Raw list of boxed Integers that grows through addUnicode; a code point added twice is kept
     * twice.
     */
    ArrayList unicodeCodes = new ArrayList();

    public void addUnicode(int unicodeCode) {
        unicodeCodes.add(new Integer(unicodeCode));
    }

    public int getWidth() {
        return advanceWidth;
    }

    public void setWidth(int width) {
        advanceWidth = width;
    }

    public void setLSB(int lsb) {
        leftSideBearing = lsb;
    }

    public int getLSB() {
        return leftSideBearing;
    }

    public int getOffset() {
        return offset_;
    }

    public void setOffset(int offset) {
        offset_ = offset;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        // Never returns null: an unset name reads as "no name".
        if (name == null) {
            return "no name";
        } else {
            return name;
        }
    }
}
