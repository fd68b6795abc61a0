/*
 * Holds a single font name string taken from a name table.
 */
package lanlenor.truetype;

class NameTable {
    String fontName;
}
