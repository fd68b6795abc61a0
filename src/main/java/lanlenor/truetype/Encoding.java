package lanlenor.truetype;

/*
 * According to PDF specs, for a symbolic font with multiple (possibly
 * non-standard) cmap tables, and with no base encoding specified, the
 * algortithm is as follows:
 * 1.) if the last cmap has platform id 3 and encoding id 0, us the low byte
 *     of the character
 * 2.) else if there is a cmap with platfrom ID 3 and encoding id 0 and a
 *     cmap 1,0 *and* actual bytes mark the string a PDFDocEncoding, use
 *     cmap 1,0 to map byte through MacRomanEncoding and MacRoman to get
 *     name, then find name in AdobeGlyphList to get Unicode value, lookup
 *     Unicode in 3,0 */
public class Encoding {
    // nothing here yet
}
