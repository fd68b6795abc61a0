package lanlenor.truetype;

import lanlenor.common.LANLENORException;

/**
 * The loca table is a simple index into the big glyf table.
 */
public class Loca implements Cloneable {
    /**
     * A glyph's content lies between two remembered points, so the end of
     * the glyph data is needed to know the length of the last glyph.
     */
    private int endOfTable_;

    public int getEndOfTable() {
        return endOfTable_;
    }

    public void setEndOfTable(int end) {
        endOfTable_ = end;
    }

    /**
     * Clone this {@link Loca} object.
     * @return A clone of this {@link Loca} object.
     */
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new LANLENORException(e);
        }
    }
}
