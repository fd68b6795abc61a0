package lanlenor.truetype;

/**
 * The table header contains a version number and then the number of
 * tables. Each table starts with the length of that table starting there,
 * a coverage word, followed by the number of pairs and 3 other shorts.
 */
class KerningTable {
    int nTables;
    KerningSubTable[] subTables;
}
