/*
 * Carries only the glyph count read from a maxp table.
 */
package lanlenor.truetype;

class MAXPTable {
    int numberOfGlyphs;
}
