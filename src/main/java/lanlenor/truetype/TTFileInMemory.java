/*
 * Reads and writes TrueType font data held either in a byte array or in a read-only
 * RandomAccessFile, chosen once by the constructor flag. A single cursor, offset_, is shared by
 * every read and write. The table readers need readTableDirectory to have filled tableDirectory
 * first; each then jumps the cursor to its table and decodes big-endian fields. Results go into
 * fields such as metrics_, head_ and loca_, or into maps and arrays supplied by the caller. The
 * put methods, pad4 and appendFrom build a new font in the memory array after setCapacity, and the
 * positional overloads put the cursor back after working elsewhere.
 */
package lanlenor.truetype;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import lanlenor.common.Debug;
import lanlenor.common.LANLENORException;

/**
 * TrueType file, which may be memory based or disk based.
 */
public class TTFileInMemory implements Cloneable {
    /**
     * Open only in the file-based form, where load opens it read-only; each read seeks it to
     * offset_ first, so the cursor kept in offset_ decides every position.
     */
    private RandomAccessFile raf_;

    /**
     * Set by readHmtx and handed out by getMetrics; readLoca, readPost and the cmap readers fill
     * in further fields on whatever metrics array is passed to them.
     */
    private GlyphMetric[] metrics_;

    // constants
    private static final int NAMEID_POSTSCRIPT_NAME = 6;

    public static final int SIZEOF_FIXED = 4;

    public static final int SIZEOF_ULONG = 4;

    public static final int SIZEOF_USHORT = 2;

    public static final int SIZEOF_LONGDATETIME = 8;

    public static final int SIZEOF_FWORD = 2;

    public static final int SIZEOF_UFWORD = 2;

    public static final int SIZEOF_SHORT = 2;

    public static final int SIZEOF_CHAR = 1;

    public static final int SIZEOF_BYTE = 1;

    public static final int SIZEOF_2DOT14 = 2;

    /**
     * Largest glyph-name index that readPost looks up in MacintoshStandardGlyphNames; higher
     * indices select the table's own Pascal strings, the first of them at index 258.
     */
    static final int GLYPHS_IN_MAC_STANDARD_ORDER = 257;

    public TableDirectory tableDirectory;

    // font data when memory based; null when disk based
    byte[] data = null;

    /**
     * In memory mode it indexes data directly. Each read or write advances it by the field size,
     * so table readers can skip a field by adding its byte length.
     */
    private int offset_; // current offset (used by both memory and disk based version)

    private static final boolean debug = false;

    /**
     * Fixed at construction. For every accessor it decides whether bytes come from raf_ or from
     * data, and it makes getData, setCapacity, putByte and putString throw when true.
     */
    private final boolean fileBased_;

    private Head head_;

    /**
     * Created only by readLoca when it reads the final, extra loca entry; clone calls clone on it,
     * so readLoca must have run before a clone.
     */
    private Loca loca_;

    /**
     * Allocates nothing: a memory instance needs load or setCapacity before any read or write, and
     * a file instance needs load before any read.
     */
    public TTFileInMemory(boolean fileBased) {
        fileBased_ = fileBased;
    }

    public GlyphMetric[] getMetrics() {
        return metrics_;
    }

    public Loca getLoca() {
        return loca_;
    }

    /**
     * Returns the live array, not a copy, so writes made through it change this font.
     */
    public byte[] getData() {
        if (fileBased_)
            throw new LANLENORException(
                    "cannot call getData on file on disk");
        return data;
    }

    /**
     * Returns null when no directory exists yet, instead of throwing.
     */
    public TableDirectoryEntry getTable(String name) {
        if (tableDirectory == null)
            return null;
        return tableDirectory.getEntry(name);
    }

    public Head getHead() {
        return head_;
    }

    /**
     * Replaces data with a new zero-filled array of the given size, discarding earlier contents
     * but leaving offset_ unchanged. On OutOfMemoryError the requested size is printed and the
     * error is rethrown.
     */
    public void setCapacity(int capacity) {
        if (fileBased_)
            throw new LANLENORException(
                    "cannot call setCapacity on file on disk");
        try {
            data = new byte[capacity];
        } catch (OutOfMemoryError e) {
            System.out.println("OutOfMemory allocating "
                    + capacity + " bytes");
            throw e;
        }
    }

    /**
     * In file mode the file length is narrowed to int; in memory mode an instance that was never
     * loaded or sized reports 0.
     */
    public int getCapacity() {
        if (!fileBased_) {
            if (data == null)
                return 0;
            return data.length;
        }
        else {
            int rc = 0;
            try {
                rc = (int) raf_.length();
            } catch (IOException e) {
                throw new LANLENORException(e);
            }
            return rc;
        }
    }

    /**
     * File mode seeks at once, so an IOException surfaces here. Memory mode accepts any position
     * from 0 to data.length inclusive; data.length is the end position just past the last byte.
     */
    public void setOffset(int offset) {
        if (fileBased_) {
            try {
                raf_.seek(offset);
            } catch (IOException e) {
                throw new LANLENORException(e);
            }
        }
        else {
            if (offset < 0 || offset > data.length)
                throw new LANLENORException(
                        "attempted to set data position to invalid value");
        }
        offset_ = offset;
    }

    public int getOffset() {
        return offset_;
    }

    /**
     * Writes the four bytes 00 01 00 00 at the cursor, the big-endian 0x00010000 version that
     * opens a TrueType font file.
     */
    public void writeSignature() {
        putByte((byte) 0);
        putByte((byte) 1);
        putByte((byte) 0);
        putByte((byte) 0);
    }

    /**
     * Writes one byte at offset_ and advances it. No capacity check is made here, so a position
     * beyond data raises ArrayIndexOutOfBoundsException.
     */
    public void putByte(byte b) {
        if (fileBased_) {
            throw new LANLENORException(
                    "putByte cannot be called on file based TTF");
        }
        data[offset_] = b;
        offset_++;
    }

    /**
     * Writes at pos without moving the cursor: offset_ is saved, pointed at pos for the relative
     * put, then restored. The other positional put and read overloads use the same pattern.
     */
    public void putByte(int pos, byte value) {
        int save = offset_;
        offset_ = pos;
        putByte(value);
        offset_ = save;
    }

    /**
     * Big-endian: 0x1234 is written as 0x12 then 0x34. Bits above 16 are dropped, so 0x12345
     * writes 0x23 then 0x45.
     */
    public void putUShort(int value) {
        byte b1 = (byte) ((value >> 8) & 0xff);
        byte b2 = (byte) (value & 0xff);
        this.putByte(b1);
        this.putByte(b2);
    }

    public void putUShort(int pos, int value) {
        int save = offset_;
        offset_ = pos;
        putUShort(value);
        offset_ = save;
    }

    /**
     * Writes the four bytes most significant first, so 0x00010000 becomes 00 01 00 00; a negative
     * int gives its two's-complement bytes.
     */
    public void putULong(int value) {
        byte b1 = (byte) ((value >> 24) & 0xff);
        byte b2 = (byte) ((value >> 16) & 0xff);
        byte b3 = (byte) ((value >> 8) & 0xff);
        byte b4 = (byte) (value & 0xff);
        this.putByte(b1);
        this.putByte(b2);
        this.putByte(b3);
        this.putByte(b4);
    }

    public void putULong(int offset, int value) {
        int save = offset_;
        offset_ = offset;
        putULong(value);
        offset_ = save;
    }

    /**
     * Encodes the text as ISO-8859-1, one byte per character, copies it at the cursor and advances
     * by its length. No terminator or length prefix is written.
     */
    public void putString(String text) {
        if (fileBased_) {
            throw new LANLENORException(
                    "putString cannot be called on file based TTF");
        }
        try {
            byte[] buf = text.getBytes("ISO-8859-1");
            System.arraycopy(buf, 0, data, offset_, buf.length);
            offset_ += buf.length;
        } catch (Exception e) {

        }
    }

    public void putString(int pos, String text) {
        int save = offset_;
        offset_ = pos;
        putString(text);
        offset_ = save;
    }

    public void pad4() {
        // pad with zeros up to the next 4 byte boundary
        int padSize = (4 - offset_ % 4) % 4;
        // For offset 13, padSize is (4 - 1) % 4 = 3. The outer % 4 turns an already aligned offset
        // such as 16 into 0 rather than 4.
        for (int i = 0; i < padSize; i++)
            putByte((byte) 0);
    }

    /**
     * The file form only opens the file read-only and keeps no bytes. The memory form reads the
     * whole file into a new array sized from File.length. Either way the cursor returns to 0, and
     * any failure is wrapped in LANLENORException.
     */
    void load(String fileName) {
        try {
            if (fileBased_) {
                raf_ = new RandomAccessFile(fileName, "r");
                data = null;
            }
            else {
                File file = new File(fileName);
                data = new byte[(int) file.length()];
                InputStream in = new FileInputStream(file);
                in.read(data);
                offset_ = 0;
                in.close();
            }
            offset_ = 0;
        } catch (Exception e) {
            throw new LANLENORException(e);
        }
    }

    /**
     * Replaces any existing directory and parses the font header from byte 0: a 4-byte version,
     * then numTables, searchRange, entrySelector and rangeShift as 16-bit values, followed by one
     * record per table. This must run before any readX method, because they find their tables
     * through tableDirectory.
     */
    TableDirectory readTableDirectory() {

        tableDirectory = new TableDirectory();

        offset_ = 0;

        offset_ += SIZEOF_ULONG; // skip version - we will
        // ignore differences
        tableDirectory.setNumTablesRead(readUnsignedShort());

        // create directory that provides access to table data
        tableDirectory.searchRange = readUnsignedShort();
        tableDirectory.entrySelector = readUnsignedShort();
        tableDirectory.rangeShift = readUnsignedShort();
        // Each record is a 4-byte tag followed by checksum, offset and length as unsigned 32-bit
        // values, so the loop consumes exactly 16 bytes per table.
        for (int i = 0; i < tableDirectory.getNumTables(); i++) {

            byte[] name = new byte[4];
            for (int j = 0; j < name.length; j++) {
                name[j] = next();
            }
            TableDirectoryEntry entry = this
                    .addDirectoryEntry(new String(name));
            entry.setTag(new String(name));
            entry.setChecksum(readUnsignedLong());
            entry.setOffsetOfTable(readUnsignedLong());
            entry.setLength(readUnsignedLong());

        }
        return tableDirectory;

    }

    byte readByte() {
        return next();
    }

    /**
     * Combines two bytes big-endian, so bytes 0x01 0x02 give 258. The result is always in
     * 0..65535, so signed fields must use readShort instead.
     */
    int readUnsignedShort() {
        int b1 = readUnsignedByte();
        int b2 = readUnsignedByte();
        return (b1 << 8) + b2;
    }

    int readUnsignedShort(int pos) {
        int save = offset_;
        offset_ = pos;
        int b1 = readUnsignedByte();
        int b2 = readUnsignedByte();
        offset_ = save;
        return (b1 << 8) + b2;
    }

    /** Reads an unsigned 16 bit FWord value. */
    int readUnsignedFWord() {
        return readUnsignedShort();
    }

    /**
     * The cast to short reinterprets the 16 bits as signed, so bytes 0xFF 0xFE give -2.
     */
    public short readShort() {
        int b1 = readUnsignedByte();
        int b2 = readUnsignedByte();
        short rc = (short) ((b1 << 8) + b2);
        return rc;
    }

    public short readShort(int pos) {
        int save = offset_;
        offset_ = pos;
        int b1 = readUnsignedByte();
        int b2 = readUnsignedByte();
        short rc = (short) ((b1 << 8) + b2);
        offset_ = save;
        return rc;
    }

    /**
     * Built in a long so that values with the top bit set stay positive: bytes FF FF FF FF give
     * 4294967295 rather than -1.
     */
    long readUnsignedLong() {
        long rc = (long) readUnsignedByte();
        rc = (rc << 8) + readUnsignedByte();
        rc = (rc << 8) + readUnsignedByte();
        rc = (rc << 8) + readUnsignedByte();
        return rc;
    }

    long readLong() {
        long rc = (long) readUnsignedByte();
        rc = (rc << 8) + readUnsignedByte();
        rc = (rc << 8) + readUnsignedByte();
        rc = (rc << 8) + readUnsignedByte();
        return rc;
    }

    /**
     * Central byte fetch behind every reader. In file mode it seeks to offset_ before each byte,
     * so skipping fields by changing offset_ works for both forms. In memory mode, reading at or
     * past the end throws LANLENORException rather than an array index error.
     */
    byte next() {
        if (fileBased_) {
            byte b = 0;
            try {
                raf_.seek(offset_);
                offset_++;
                b = raf_.readByte();
            } catch (IOException e) {
                throw new LANLENORException(e);
            }
            return b;
        }
        else {
            if (offset_ >= data.length) {
                throw new LANLENORException(
                        "out of data in TTFFileReader::next");
            }
            return (data[offset_++]);
        }
    }

    /**
     * Maps the signed byte back to 0..255: the byte -1 (0xFF) gives 256 - 1 = 255.
     */
    int readUnsignedByte() {
        byte buf = next();
        if (buf < 0) { // Java bytes are signed
            return 256 + (int) buf;
        }
        else
            return (int) buf;
    }

    /**
     * numGlyphs is the 16-bit field right after the 4-byte maxp version.
     */
    MAXPTable readMaxp() {
        MAXPTable table = new MAXPTable();
        offset_ = tableDirectory.getOffsetForTable("maxp");
        offset_ += 4; // skip version
        table.numberOfGlyphs = readUnsignedShort();
        return table;
    }

    /**
     * Walks the head table by fixed field sizes: after the 2-byte flags come unitsPerEm, two
     * 8-byte dates, the signed bounding box, macStyle, the smallest readable size, a skipped
     * direction hint and the loca format flag. The result is also kept in head_, which clone
     * needs.
     */
    public Head readHead() {
        head_ = new Head();

        offset_ = tableDirectory.getOffsetForTable("head");
        offset_ += 4; // skip version
        offset_ += 4; // skip revision
        offset_ += 4; // skip check sum adjustment
        offset_ += 4; // skip magic number
        offset_ += 2; // skip head_->Flags
        head_.setUnitsPerEM(readUnsignedShort());
        offset_ += 8; // skip head_->created_
        offset_ += 8; // skip head_->modified
        head_.xMin = readShort();
        head_.yMin = readShort();
        head_.xMax = readShort();
        head_.yMax = readShort();
        head_.macStyle = readUnsignedShort();
        head_.smallestReadablePX = readUnsignedShort();
        offset_ += 2; // skip head_->direction_hint
        // A flag of 0 means the loca table stores 16-bit half offsets; any other value is treated
        // as the 32-bit form, and readLoca relies on this choice.
        int tmp = readShort();
        if (tmp == 0)
            head_.formatOfLocaTable = Head.LOCA_FORMAT_SHORT;
        else
            head_.formatOfLocaTable = Head.LOCA_FORMAT_LONG;
        return head_;
    }

    /**
     * Reads only ascender, descender and numberOfHMetrics. The thirteen 16-bit fields between them
     * are skipped by size, so the count is read 34 bytes after the table start.
     */
    HorizontalHeaderTable readHhea() {
        HorizontalHeaderTable hhea = new HorizontalHeaderTable();

        offset_ = tableDirectory.getOffsetForTable("hhea");
        offset_ += 4; // skip version - not needed
        hhea.ascender = readShort();
        hhea.descender = readShort();
        offset_ += 2; // skip lineGap
        offset_ += 2; // skip advanceWidthMax
        offset_ += 2; // skip minLeftSideBearing
        offset_ += 2; // skip minRightSideBearing
        offset_ += 2; // skip xMaxExtent
        offset_ += 2; // skip caretSlopeRise
        offset_ += 2; // skip caretSlopeRun
        offset_ += 2; // skip caretOffset
        offset_ += 2; // skip (reserved)
        offset_ += 2; // skip (reserved)
        offset_ += 2; // skip (reserved)
        offset_ += 2; // skip (reserved)
        offset_ += 2; // skip metricDataFormat
        hhea.numberOfHMetrics = readUnsignedShort();

        return hhea;
    }

    /**
     * Sizes the array for the larger of numberOfHMetrics and numberOfGlyphs, so every glyph index
     * has an entry, then reads one width and left-side-bearing pair per long metric. Glyphs after
     * the last long metric repeat its width: with 3 long metrics and 5 glyphs, glyphs 3 and 4 take
     * glyph 2's width. Their left side bearings are not set here.
     */
    GlyphMetric[] readHmtx(int numberOfGlyphs, HorizontalHeaderTable hhea) {
        offset_ = tableDirectory.getOffsetForTable("hmtx");
        int nMetrics = Math.max(hhea.numberOfHMetrics, numberOfGlyphs);
        metrics_ = new GlyphMetric[nMetrics];
        for (int i = 0; i < metrics_.length; i++) {
            metrics_[i] = new GlyphMetric();
        }
        int glyphIndex;
        for (glyphIndex = 0; glyphIndex < hhea.numberOfHMetrics; glyphIndex++) {
            metrics_[glyphIndex].setWidth(readUnsignedFWord());
            metrics_[glyphIndex].setLSB(readFWord());
        }

        // glyphIndex now equals numberOfHMetrics, so glyphIndex - 1 is the last glyph with its own
        // width.
        int lastWidth = metrics_[glyphIndex - 1].getWidth();
        for (; glyphIndex < numberOfGlyphs; glyphIndex++)
            metrics_[glyphIndex].setWidth(lastWidth);

        return metrics_;
    }

    /**
     * Reads the cmap header and every encoding record, turning each record's offset, which is
     * relative to the cmap start, into an absolute position. Each record matching the Windows
     * Unicode platform and encoding constants has its subtable read: format 4 subtables feed the
     * caller's map, metrics and widths through Format4_Read, and other formats are passed over.
     * Once all records are examined, a font with no such record is rejected with
     * LANLENORException.
     */
    CMap readCmap(GlyphMetric[] metrics,
            Map unicodeCodeToGlyphNumber, ControlData control,
            int[] ansiWidths, Map ansiCodesForUnicodeValue) {

        CMap cmap = new CMap();

        offset_ = tableDirectory.getOffsetForTable("cmap");
        cmap.offset = offset_;
        offset_ += 2; // skip version number - assumed to be 0
        cmap.nTables = readUnsignedShort();

        // obtain encoding records
        cmap.encodings = new CMapEncoding[cmap.nTables];
        for (int i = 0; i < cmap.nTables; i++) {
            cmap.encodings[i] = new CMapEncoding();
            cmap.encodings[i].platformID = readUnsignedShort();
            cmap.encodings[i].encodingID = readUnsignedShort();
            // Worked: a cmap starting at 1000 with a record offset of 12 gives an absolute
            // subtable position of 1012.
            cmap.encodings[i].relativeOffset = (int) readUnsignedLong();
            cmap.encodings[i].absoluteOffset = cmap.encodings[i].relativeOffset
                    + cmap.offset;
        }

        int format;
        boolean unicodeMapFound = false;
        for (int i = 0; i < cmap.nTables; i++) {
            CMapEncoding encoding = cmap.encodings[i];
            if (encoding.platformID == CMapEncoding.PLATFORM_WINDOWS && encoding.encodingID == CMapEncoding.WINDOWS_ENCODING_UNICODE) {
                // microsoft
                unicodeMapFound = true;
                offset_ = encoding.absoluteOffset;
                // After this read the cursor sits just past the format field, which is where
                // Format4_Read expects to start.
                format = readUnsignedShort();

                switch (format) {
                case CMapEncoding.FORMAT0_APPLE:
                    // format 0 is not handled; it is not expected for a
                    // microsoft unicode encoding
                    break;
                case CMapEncoding.FORMAT4:
                    Format4_Read(metrics, unicodeCodeToGlyphNumber, control,
                            ansiWidths, ansiCodesForUnicodeValue);
                    break;
                }
            }
        }

        if (!unicodeMapFound) {
            throw new LANLENORException(
                    "font file does not have a unicode mapping");
        }
        return cmap;
    }

    /**
     * Expects the cursor at a format 0 subtable. After skipping two 16-bit header fields it maps
     * each of the 256 byte codes, in code order, to the one-byte glyph index stored for it.
     */
    Map readFormat0() {
        Map results = new HashMap();
        offset_ += 2; // skip the format
        offset_ += 2; // skip the length

        for (int i = 0; i < 256; i++) {
            results.put(new Integer(i), new Integer(readUnsignedByte()));
        }
        return results;
    }

    /**
     * Records the code on the glyph's metric so each glyph collects every code that reaches it;
     * indices outside metrics are dropped silently.
     */
    void updateListOfUnicodesForGlyph(GlyphMetric[] metrics,
            int glyphIndex, int unicodeCode) {

        /*
         * ignore glyph indices that are out of range
         */
        if (glyphIndex < 0 || glyphIndex >= metrics.length)
            return;

        metrics[glyphIndex].addUnicode(unicodeCode);
    }

    /**
     * ansiCodesForUnicodeValue maps a Unicode code to an ArrayList of Integer single-byte codes
     * that show that character, and each of those codes gets the mapped glyph's advance width in
     * ansiWidths. Glyph 0 and indices beyond metrics leave ansiWidths untouched, so such codes
     * keep whatever the caller stored before.
     */
    void Format4_UpdateAnsiCodesForUnicodeValue(GlyphMetric[] metrics,
            int[] ansiWidths, Map ansiCodesForUnicodeValue,
            int glyphIndex, int unicodeCode) {
        // for each ansi code that can reference the specified unicode code
        ArrayList v = (ArrayList) ansiCodesForUnicodeValue
                .get(new Integer(unicodeCode));
        // A Unicode code that no single-byte code refers to needs no width.
        if (v == null) {
            return;
        }

        Iterator itr = v.iterator();
        while (itr.hasNext()) {
            Integer characterCode = (Integer) itr.next();
            if (glyphIndex > 0 && glyphIndex < metrics.length)
                ansiWidths[characterCode.intValue()] = metrics[glyphIndex]
                        .getWidth();
        }
    }

    /**
     * Starts just after the format field of a format 4 subtable and reads the length, the segment
     * count, the four parallel segment arrays and the glyph ID array. It then walks every code of
     * every segment, skipping 0xFFFF, updates control.firstChar and control.lastChar, and resolves
     * the glyph index. Each result is recorded in the caller's map, on the glyph's metric and in
     * the ANSI widths. Resolving through idRangeOffset moves the cursor, so offset_ is left inside
     * the subtable afterwards.
     */
    void Format4_Read(GlyphMetric[] metrics,
            Map unicodeCodeToGlyphIndex, ControlData control,
            int[] ansiWidths, Map ansiCodesForUnicodeValue) {

        int cmapTableLength = readUnsignedShort();
        offset_ += 2; // skip language
        int segCountX2 = readUnsignedShort();
        readUnsignedShort(); // skip searchRange
        readUnsignedShort(); // skip entrySelector
        readUnsignedShort(); // skip rangeShift
        int segCount = segCountX2 / 2;
        // The header and the four segment arrays take 16 + 8 * segCount bytes: 14 header bytes, 2
        // reserved bytes and 2 bytes per segment in each array. The rest holds glyph IDs, so a
        // length of 56 with 2 segments gives (56 - 32) / 2 = 12 IDs.
        int numGlyphIds = (cmapTableLength - (16 + 8 * segCount)) / 2;
        int[] endCounts = new int[segCount];
        int[] startCounts = new int[segCount];
        int[] idDelta = new int[segCount]; // signed delta used to add to get
        // glyph index
        int[] idRangeOffset = new int[segCount];
        int[] glyphIdArray = new int[numGlyphIds];

        for (int i = 0; i < segCount; i++) {
            endCounts[i] = readUnsignedShort();
        }

        offset_ += 2; // skip reserved

        for (int i = 0; i < segCount; i++) {
            startCounts[i] = readUnsignedShort();
        }

        for (int i = 0; i < segCount; i++) {
            // Stored unsigned: a negative delta such as -3 arrives as 65533 and wraps back
            // correctly through the modulo 65536 arithmetic below.
            idDelta[i] = readUnsignedShort();
        }

        // Each idRangeOffset value is relative to the position of its own array element, so the
        // start of that array is kept for the lookup below.
        int addressOfIdRangeOffset = offset_;

        for (int i = 0; i < segCount; i++) {
            idRangeOffset[i] = readUnsignedShort();
        }

        for (int i = 0; i < numGlyphIds; i++) {
            glyphIdArray[i] = readUnsignedShort();
        }

        for (int segment = 0; segment < segCount; segment++) {
            for (int characterCode = startCounts[segment]; characterCode <= endCounts[segment]; characterCode++) {
                if (characterCode == 0xffff) {
                    continue;
                }

                // lastChar only tracks codes below 256, the single-byte range. firstChar, where -1
                // means not yet set, takes the smallest code of any size.
                if (characterCode < 256
                        && characterCode > control.lastChar) {
                    control.lastChar = characterCode;
                }

                if (control.firstChar == -1
                        || characterCode < control.firstChar) {
                    control.firstChar = characterCode;
                }

                int glyphIdx;
                
                // Worked: with the idRangeOffset array at 100, segment 1 holding 6 and the code 2
                // past the segment start, the glyph ID is read at 6 + 2 * 2 + (100 + 2 * 1) = 112.
                // A stored 0 means the missing glyph and ignores idDelta.
                if (idRangeOffset[segment] != 0) {
                    int startCode = startCounts[segment];
                    int offsetFromStartCode = characterCode - startCode;

                    int posInRO = addressOfIdRangeOffset + 2
                            * segment;
                    int pos = idRangeOffset[segment]
                            + offsetFromStartCode * 2 + posInRO;
                    offset_ = pos;
                    int value = readUnsignedShort();
                    if (value == 0) {
                        glyphIdx = 0;
                    }
                    else {
                        // A nonzero glyph ID found through the range still gets idDelta added,
                        // reduced modulo 65536.
                        glyphIdx = (value + idDelta[segment]) % 65536;
                    }
                }
                else {
                    // Direct mapping: code 0x41 (65) with a delta of 65533 gives (65 + 65533) &
                    // 0xFFFF = 62.
                    glyphIdx = (characterCode + idDelta[segment]) & 0xffff;
                }

                unicodeCodeToGlyphIndex.put(new Integer(characterCode),
                        new Integer(glyphIdx));
                updateListOfUnicodesForGlyph(metrics, glyphIdx,
                        characterCode);
                Format4_UpdateAnsiCodesForUnicodeValue(metrics,
                        ansiWidths, ansiCodesForUnicodeValue, glyphIdx,
                        characterCode); // what ansi codes map to this character code?
            }
        }
    }

    /**
     * Skips version, average width, weight class and width class, then reads past fsType so the
     * cursor ends after it. A missing table, reported as NoSuchTableException, gives the same
     * embeddable result.
     */
    OS2Table readOS2() {
        OS2Table os2 = new OS2Table();
        try {
            offset_ = tableDirectory.getOffsetForTable("os/2");
            offset_ += 2; // table version

            offset_ += 2; // xAvgCharWidth

            offset_ += 2; // weightClass

            offset_ += 2; // widthClass

            // fsType holds the embedding licensing rights (bits 0 to 3)
            readShort();

            // the font is always treated as embeddable
            os2.embeddable = true;

        } catch (NoSuchTableException e) {
            os2.embeddable = true;
        }
        return os2;
    }

    /**
     * Reads numberOfGlyphs + 1 loca entries. The first numberOfGlyphs become each glyph's offset
     * in metrics, and the extra final entry, the end of the last glyph, is stored in a new loca_.
     * Short-format entries are doubled, so a stored 100 gives offset 200. metrics needs at least
     * numberOfGlyphs entries, and head must already carry the loca format set by readHead.
     */
    void readLoca(GlyphMetric[] metrics, int numberOfGlyphs,
            Head head) {
        offset_ = tableDirectory.getOffsetForTable("loca");

        // check whether numberOfGlyphs has been initialized yet
        Debug.Assert( "readLoca called before numberOfGlyphs set", numberOfGlyphs > 0 );

        int loop = numberOfGlyphs + 1;
        for (int glyphIndex = 0; glyphIndex < loop; glyphIndex++) {
            int glyphOffset;

            /*
             * offsets are relative to start of glyph data and are kept that way
             */
            if (head.formatOfLocaTable == Head.LOCA_FORMAT_LONG) {
                glyphOffset = (int) readUnsignedLong();
            }
            else {
                glyphOffset = readUnsignedShort();
                glyphOffset = glyphOffset * 2; // short offsets are stored divided by two
            }

            if (glyphIndex < numberOfGlyphs) {
                metrics[glyphIndex].setOffset(glyphOffset);
            }
            else {
                loca_ = new Loca();
                loca_.setEndOfTable(glyphOffset);
            }
        }
    }

    /**
     * Scans name records in order and stops at the first whose name ID is NAMEID_POSTSCRIPT_NAME.
     * That record's string lies at table start + string storage offset + record offset. Platforms
     * 0 and 3 are decoded as big-endian two-byte characters and all others as single bytes; if no
     * record matches, fontName is left unset.
     */
    NameTable readName() {
        NameTable name = new NameTable();

        offset_ = tableDirectory.getOffsetForTable("name");
        int startOfTable = offset_;

        offset_ += 2; // skip format selector (assumed to be zero)

        int nNameRecords = readUnsignedShort();
        int offsetToStrings = readUnsignedShort();

        boolean found = false;
        int i = 0;
        while (!found && i < nNameRecords) {
            int platform = readUnsignedShort();
            readUnsignedShort(); // skip encoding
            readUnsignedShort(); // skip language ID
            int nameID = readUnsignedShort();
            int stringlength = readUnsignedShort();
            int offsetToThisString = readUnsignedShort(); // value of offset of
            // beginning of actual
            // string

            if (nameID == NAMEID_POSTSCRIPT_NAME) {
                offset_ = startOfTable + offsetToStrings
                        + offsetToThisString;

                // unicode and microsoft platforms store two byte characters
                if (platform == 0 || platform == 3) {
                    name.fontName = readUnicodeString(stringlength);
                }
                else {
                    name.fontName = readString(stringlength);
                }

                found = true;
                break;
            }

            i++;
        }

        return name;
    }

    /**
     * Reads xHeight, capHeight and serifStyle, skipping the other fields by their byte sizes. With
     * the 16, 8 and 6 byte skips for typeface, characterComplement and filename, serifStyle is
     * read 52 bytes into the table.
     */
    PCLTTable readPclt() {
        PCLTTable pclt = new PCLTTable();
        offset_ = tableDirectory.getOffsetForTable("pclt");
        offset_ += 4; // skip version
        offset_ += 4; // skip fontNumber
        offset_ += 2; // skip pitch
        pclt.xHeight = readUnsignedShort();
        offset_ += 2; // skip style
        offset_ += 2; // skip typeFamily
        pclt.capHeight = readUnsignedShort();
        offset_ += 2; // skip symbolSet
        offset_ += 16; // skip typeface
        offset_ += 8; // skip characterComplement
        offset_ += 6; // skip filename
        offset_++; // skip strokeWeight
        offset_++; // skip widthType
        pclt.serifStyle = readByte();
        return pclt;
    }

    /**
     * Reads the italic angle and fixed-pitch flag from the 32-byte post header, then assigns glyph
     * names by format. 0x00010000 applies the standard Macintosh names in glyph order, 0x00020000
     * reads a name index per glyph, and other formats leave names alone.
     */
    PostTable readPost(GlyphMetric[] metrics) {
        PostTable post = new PostTable();
        offset_ = tableDirectory.getOffsetForTable("post");
        long format = readLong();
        post.italicAngle = readFixed1616();
        offset_ += SIZEOF_FWORD; // skip underlinePosition
        offset_ += SIZEOF_FWORD; // skip underlineThickness
        post.fixedPitch = readUnsignedLong();
        offset_ += SIZEOF_ULONG; // skip minMemType42
        offset_ += SIZEOF_ULONG; // skip maxMemType42
        offset_ += SIZEOF_ULONG; // skip minMentType1
        offset_ += SIZEOF_ULONG; // skip maxMemType1

        int nGlyphs;

        if (format == 0x00010000) {
            // using the Macintosh Standard Ordering of glyphs
            for (int i = 0; i < MacintoshStandardGlyphNames.values.length; i++) {
                // One name is written per standard name, so metrics must hold at least
                // MacintoshStandardGlyphNames.values.length entries.
                metrics[i]
                        .setName(MacintoshStandardGlyphNames.values[i]);
            }
            return post;
        }
        else if (format == 0x00020000) {
            // glyph name indices into the Macintosh standard names or the
            // table's own Pascal strings
            nGlyphs = readUnsignedShort();
            int[] glyphNameIndex = new int[nGlyphs];
            int stringsInPascalFormat = 0;
            // Indices above GLYPHS_IN_MAC_STANDARD_ORDER refer to Pascal strings that follow the
            // index array; they are counted so the loop below knows how many strings to read.
            for (int glyphIndex = 0; glyphIndex < nGlyphs; glyphIndex++) {
                glyphNameIndex[glyphIndex] = this.readUnsignedShort();

                if (glyphNameIndex[glyphIndex] > GLYPHS_IN_MAC_STANDARD_ORDER)
                    stringsInPascalFormat++;
            }

            String[] pascalStrings = new String[stringsInPascalFormat];
            // Each Pascal string is a length byte followed by that many single-byte characters.
            for (int i = 0; i < pascalStrings.length; i++) {
                int len = this.readUnsignedByte();
                pascalStrings[i] = readString(len);

            }

            for (int glyphIndex = 0; glyphIndex < nGlyphs; glyphIndex++) {
                int index = glyphNameIndex[glyphIndex];

                // if we know the name, then use the table lookup function
                if (index >= 0
                        && index <= GLYPHS_IN_MAC_STANDARD_ORDER) {
                    metrics[glyphIndex]
                            .setName(MacintoshStandardGlyphNames.values[index]);
                }
                else {
                    // otherwise, index into the string table but first make sure
                    // that the value given for the index makes some sense
                    if (index <= 32767) {
                        // Index 258 becomes 0, the first Pascal string, 259 becomes 1, and so on.
                        // Indices above 32767 leave the glyph unnamed.
                        index -= (GLYPHS_IN_MAC_STANDARD_ORDER + 1);
                        metrics[glyphIndex].setName(pascalStrings[index]);
                    }
                }
            }
            return post;
        }
        // other formats provide no glyph names
        return post;
    }

    /**
     * Reads a 16.16 fixed value as the signed integer part plus the unsigned fraction over 65536:
     * 0x0001 0x8000 gives 1.5, and 0xFFF4 0x0000 gives -12.0.
     */
    private double readFixed1616() {

        int mantissa = readShort();
        int fraction = readUnsignedShort();

        return mantissa + (double) fraction / ((double) 0xffff + 1.0);

    }

    /**
     * Reads len bytes at the cursor, advances past them and pairs them big-endian into len / 2
     * chars. An odd final byte is consumed but not decoded.
     */
    private String readUnicodeString(int len) {
        byte[] tmp = new byte[len];
        if (fileBased_) {

            try {
                raf_.seek(offset_);
                raf_.read(tmp, 0, len);
            } catch (IOException e) {
                throw new LANLENORException(e);
            }
        }
        else {
            System.arraycopy(data, offset_, tmp, 0, len);
        }

        offset_ += len;

        char[] result = new char[len / 2];
        int pos = 0;

        for (int i = 0; i < (len / 2); i++) {
            char ch = (char) (((tmp[pos++] & 0xff) << 8) + (tmp[pos++] & 0xff));
            result[i] = ch;
        }

        String text = new String(result);

        return text;
    }

    /**
     * Reads len bytes at the cursor and advances past them; new String(byte[]) decodes them with
     * the platform default charset.
     */
    private String readString(int len) {

        byte[] tmp = new byte[len];

        if (fileBased_) {
            try {
                raf_.seek(offset_);
                raf_.read(tmp, 0, len);
            } catch (IOException e) {
                throw new LANLENORException(e);
            }
        }
        else {
            System.arraycopy(data, offset_, tmp, 0, len);
        }

        offset_ += len;

        String text = new String(tmp);

        return text;
    }

    /**
     * Reads every subtable header and, for subtables whose format is 0, each glyph pair with its
     * signed adjustment into sub.data.
     */
    KerningTable readKerningTable() {
        KerningTable kt = new KerningTable();

        offset_ = tableDirectory.getOffsetForTable("kern");
        offset_ += SIZEOF_USHORT; // skip version
        kt.nTables = readUnsignedShort();
        kt.subTables = new KerningSubTable[kt.nTables];
        for (int i = 0; i < kt.subTables.length; i++) {
            kt.subTables[i] = new KerningSubTable();
            kt.subTables[i].version = readUnsignedShort();
            kt.subTables[i].length = readUnsignedShort();
            kt.subTables[i].coverage = readUnsignedShort();
            // each subtable's pairs follow its own header
            KerningSubTable sub = kt.subTables[i];

            if (sub.getFormat() == 0) {
                sub.nPairs = readUnsignedShort();
                offset_ += SIZEOF_USHORT; // searchRange - not used
                offset_ += SIZEOF_USHORT; // entrySelect - not used
                offset_ += SIZEOF_USHORT; // rangeShift - not used
                // One row of three ints per pair, addressed by INDEX_GLYPH1, INDEX_GLYPH2 and
                // INDEX_ADJUSTMENT.
                sub.data = new int[sub.nPairs][3];
                for (int j = 0; j < sub.nPairs; j++) {
                    sub.data[j][KerningSubTable.INDEX_GLYPH1] = readUnsignedShort();
                    sub.data[j][KerningSubTable.INDEX_GLYPH2] = readUnsignedShort();
                    sub.data[j][KerningSubTable.INDEX_ADJUSTMENT] = readFWord();
                }
            }
        }

        return kt;
    }

    /**
     * An FWord is a signed 16-bit font-unit value, so it is read through readShort and widened to
     * int.
     */
    int readFWord() {
        return readShort();
    }

    /**
     * Unlike getTable, this assumes tableDirectory is already set.
     */
    public TableDirectoryEntry getTableDirectoryEntry(String name) {
        return tableDirectory.getEntry(name);
    }

    /**
     * Creates the directory on first use, so a font being written can add entries without ever
     * calling readTableDirectory.
     */
    public TableDirectoryEntry addDirectoryEntry(String name) {
        if (tableDirectory == null)
            tableDirectory = new TableDirectory();
        return tableDirectory.addDirectoryEntry(name);
    }

    public void moveToHeadStart() {
        offset_ = calculateHeadStart();
    }

    /**
     * The directory is a 12-byte header plus one 16-byte record per table, and the first table can
     * start right after it: 10 tables give 12 + 160 = 172.
     */
    public int calculateHeadStart() {
        int pos = 12;
        pos += tableDirectory.getNumTables() * 16;
        return pos;
    }

    /**
     * Copies len bytes from source at sourceOffset into this font's data at the cursor, then
     * advances the cursor. The source may be either form, but this instance must be memory-based
     * with room for len bytes. The source's offset_ is not changed; in file mode only its file
     * pointer moves.
     */
    public void appendFrom(TTFileInMemory source_, int sourceOffset, int len) {
        if (source_.fileBased_) {
            try {
                source_.raf_.seek(sourceOffset);
                byte[] b = new byte[len];
                source_.raf_.read(b, 0, len);
                System.arraycopy(b, 0, data, offset_, len);
            } catch (IOException e) {
                throw new LANLENORException(e);
            }
        }
        else {
            System.arraycopy(source_.data, sourceOffset, data, offset_, len);
        }
        offset_ += len;
    }

    public int getTableCount() {
        if (tableDirectory != null)
            return tableDirectory.getTableCount();
        return 0;
    }

    public void calculateTableChecksums() {
        if (tableDirectory != null) {
            tableDirectory.calculateTableChecksums(this);
        }
    }

    /**
     * Sums big-endian 32-bit words over len bytes from start, wrapping at 2^32 with one
     * subtraction, which is enough because each word is below 2^32. Each step reads four bytes, so
     * data must hold bytes up to start + len rounded up to a multiple of 4. It reads data
     * directly, so it works only in memory mode.
     */
    public long calculateChecksum(int start, int len) {
        long sum = 0;
        int i = 0;
        long l;
        while (i < len) {
            // sum of big-endian unsigned 32 bit words, modulo 2^32
            l = (long) (data[start + i] & 0xff) << 24;
            l += (data[start + i + 1] & 0xff) << 16;
            l += (data[start + i + 2] & 0xff) << 8;
            l += data[start + i + 3] & 0xff;
            sum += l;
            if ( sum > 0xffffffffL ) sum -= 0x100000000L;
            i += 4;
        }
        return sum;
    }

    public void writeHeaders() {
        if (tableDirectory != null)
            tableDirectory.write(this);
    }

    /**
     * Object.clone gives a shallow copy, so data, raf_ and tableDirectory are shared with the
     * original. head_ and loca_ get their own clone calls, and metrics_ becomes a new array
     * holding the same GlyphMetric objects. readHead, readLoca and readHmtx must have run first;
     * any failure is rethrown as LANLENORException.
     */
    public Object clone() {
        try {
            TTFileInMemory clone = (TTFileInMemory) super.clone();
            clone.head_ = (Head) this.head_.clone();
            clone.loca_ = (Loca) this.loca_.clone();
            clone.metrics_ = new GlyphMetric[this.metrics_.length];
            System.arraycopy(this.metrics_, 0, clone.metrics_, 0,
                    this.metrics_.length);
            return clone;
        } catch (Exception e) {
            throw new LANLENORException(e);
        }
    }
}
