package lanlenor.images;

import lanlenor.external.ImageXObject;
import lanlenor.renderer.RenderingContext;

/**
 * Base for loaders that read big-endian values from data, advancing offset past each byte read.
 */
public abstract class BaseImageLoader {
    
    /** The data for the image */
    protected byte[] data;

    /** Cursor to the data */
    protected int offset = 0;
    
    private String fileName;
    
    private int height_;
    private int width_;
    public String getFileName() {
        return fileName;
    }   
    
    public BaseImageLoader(byte[] _data, String _fileName) {
        data = _data;
        fileName = _fileName;
    }
    
    /**
     * Read a long.
     *
     * @return the long value.
     */
    protected long readLong() {
        // Four bytes, big-endian and unsigned, e.g. 01 02 03 04 gives 16909060. A long holds the
        // full 0..2^32-1 range without going negative.
        long rc;

        rc = readUnsignedByte();
        rc = (rc << 8) + readUnsignedByte();
        rc = (rc << 8) + readUnsignedByte();
        rc = (rc << 8) + readUnsignedByte();

        return rc;
    }
    public void setFileName(String s) {
        fileName = s;
    }


    /**
     * Read an unsigned byte.
     *
     * @return the value of the byte.
     */
    protected int readUnsignedByte() {
        if (offset >= data.length) {
            int debug = 1;
        }
        // Reading past the end of data throws ArrayIndexOutOfBoundsException.
        byte buf = data[offset++];
        // Maps the signed byte into 0..255, e.g. -1 (0xFF) becomes 255.
        if (buf < 0) {
            return buf + 256;
        }
        return buf;
    }

    protected byte readByte() {
        return data[offset++];
    }

    /**
     * Read an unsigned short.
     *
     * @return the value of the short.
     */
    protected int readUnsignedShort() {
        int hi = readUnsignedByte();
        int lo = readUnsignedByte();
        // Big-endian, e.g. hi 0x01 and lo 0x02 give 258.
        int length = (hi<<8) | lo;
        return length;
    }

    public abstract ImageXObject Load(RenderingContext rc);


    /**
     * Compare the bytes of two arrays. The comparison
     * will only be done in the common number of bytes of both arrays.
     *
     * @return true if they are the same, false otherwise.
     */
    protected static boolean partialMatch(byte[] pattern, byte[] candidate) {
        // Only the shared prefix is compared, so a shorter candidate that agrees with the start of
        // the pattern matches, and an empty array matches anything.
        int len = Math.min(pattern.length, candidate.length);
        for (int i = 0; i < len; i++) {
            if (pattern[i] != candidate[i]) {
                return false;
            }
        }
        return true;
    }

    protected int getWidth() {
        return width_;
    }
    protected void setWidth(int width) {
        width_ = width;
    }
    protected int getHeight() {
        return height_;
    }
    protected void setHeight(int height) {
        height_ = height;
    }

}
