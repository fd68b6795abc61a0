/*
 * Keeps the ascender, descender and metric count of an hhea table; toString reports only the first
 * two.
 */
package lanlenor.truetype;

class HorizontalHeaderTable {
    short ascender;
    short descender;
    int numberOfHMetrics;

    public String toString() {
        StringBuffer buff = new StringBuffer();
        buff.append("HHEA table\n").append(" ascender ")
            .append(ascender).append(" descender ").append(descender);
        buff.append("\n");
        return buff.toString();
    }
}
