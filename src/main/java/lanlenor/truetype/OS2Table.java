/*
 * Records only whether the font's OS/2 data allows embedding.
 */
package lanlenor.truetype;

class OS2Table {
    public boolean embeddable;
}
