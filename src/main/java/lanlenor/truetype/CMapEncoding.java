/*
 * Describes one cmap encoding record: its platform and encoding IDs and where its subtable sits,
 * both as a relative and an absolute offset. The constants name the platform, encoding and format
 * values these fields are compared with.
 */
package lanlenor.truetype;

class CMapEncoding {
    public final static int PLATFORM_APPLE_UNICODE = 0;
    public final static int PLATFORM_MAC = 1;
    public final static int PLATFORM_ISO = 2;
    public final static int PLATFORM_WINDOWS = 3;
    public final static int WINDOWS_ENCODING_UNICODE = 1;
    public final static int WINDOWS_ENCODING_SYMBOL = 0;
    public final static int FORMAT0_APPLE = 0;
    public final static int FORMAT4 = 4;

    public int platformID;
    public int encodingID;
    int relativeOffset;
    int absoluteOffset;

    public String toString() {
        StringBuffer buff = new StringBuffer();
        // The string shows the absolute offset, platform and encoding, but not the relative
        // offset.
        buff.append("CMapEncoding ").append("absoluteOffset=")
            .append(absoluteOffset).append(" platform=");
            buff.append(platformID).append(" encodingID=")
            .append(encodingID).append("\n");
        return buff.toString();
    }
}
