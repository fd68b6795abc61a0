/*
 * Keeps the italic angle and fixed-pitch value; any nonzero pitch counts as fixed.
 */
package lanlenor.truetype;

class PostTable {
    public double italicAngle;
    public long fixedPitch;

    boolean isFixedPitch() {
        return fixedPitch != 0;
    }
}
