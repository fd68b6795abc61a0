package lanlenor.truetype;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import lanlenor.fonts.Mapping;
import lanlenor.fonts.Mappings;
import lanlenor.logging.Logger;

public class Subsetter {
    public interface CompositeFlags {
        int ARG_1_AND_2_ARE_WORDS      =1;
        int ARGS_ARE_XY_VALUES         =2;
        int ROUND_XY_TO_GRID           =4;
        int WE_HAVE_A_SCALE            =8;
        int RESERVED               =0x10;
        int MORE_COMPONENTS        =0x20;
        int WE_HAVE_AN_X_AND_Y_SCALE   =0x40;
        int WE_HAVE_A_TWO_BY_TWO       =0x80;
    }

    /**
     * The source file we read data from; must be read already.
     */
    protected TTFileInMemory source_;

    /**
     * The destination file we write data to.
     */
    protected TTFileInMemory dest_;

    /**
     * Set of desired mappings
     */
    protected Mappings mappings_;

    /**
     * 'loca' table; must be ulong[]
     */
    protected int[] locations_;

    private TableDirectoryEntry head;
    private TableDirectoryEntry hhea;
    private TableDirectoryEntry loca;
    private TableDirectoryEntry maxp;
    private TableDirectoryEntry cvt;
    private TableDirectoryEntry prep;
    private TableDirectoryEntry glyf;
    private TableDirectoryEntry hmtx;
    private TableDirectoryEntry fpgm;

    /**
     * state for overall checksum calculation
     */
    protected int offsetOfChecksumAdjustment_;

    /**
     * hard to get value, so store for convenience
     */
    protected int contentLength_;


    /**
     * Copies the head table, clears its checksum adjustment and sets the loca format to long
     * offsets.
     */
    protected void putHeadTable(TableDirectoryEntry entry) {
        entry.setOffsetOfTable(dest_.getOffset());
        offsetOfChecksumAdjustment_ = dest_.getOffset() + 8;
        // copy table, modify
        TableDirectoryEntry sourceEntry = source_.getTable("head");
        if (sourceEntry != null) {
            entry.setLength(sourceEntry.getLength());
            dest_.appendFrom(source_, sourceEntry.getOffsetOfTable(), entry.getLength());
            // checksums are taken with the adjustment at 0; writeOverallChecksum sets it last
            dest_.putULong(offsetOfChecksumAdjustment_, 0);
            dest_.putByte(entry.getOffsetOfTable() + 50, (byte) 0);
            dest_.putByte(entry.getOffsetOfTable() + 51, (byte) 1);
        }
        entry.setLength(dest_.getOffset() - entry.getOffsetOfTable());
    }

    protected void putHheaTable(TableDirectoryEntry entry) {
        dest_.pad4();
        entry.setOffsetOfTable(dest_.getOffset());
        // copy table, modify
        TableDirectoryEntry sourceEntry = source_.getTable("hhea");
        if (sourceEntry != null) {
            entry.setLength(sourceEntry.getLength());
            dest_.appendFrom(source_, sourceEntry.getOffsetOfTable(), entry.getLength());
            dest_.putUShort(dest_.getOffset() - 2, mappings_.size());
        }
        entry.setLength(dest_.getOffset() - entry.getOffsetOfTable());
    }


    protected void putMaxpTable(TableDirectoryEntry entry) {
        dest_.pad4();
        entry.setOffsetOfTable(dest_.getOffset());
        // copy table, modify
        TableDirectoryEntry sourceEntry = source_.getTable("maxp");
        if (sourceEntry != null) {
            entry.setLength(sourceEntry.getLength());
            dest_.appendFrom(source_, sourceEntry.getOffsetOfTable(), entry.getLength());
            dest_.putUShort(entry.getOffsetOfTable() + 4, mappings_.size());
        }
        entry.setLength(dest_.getOffset() - entry.getOffsetOfTable());
    }

    protected void putLocaTable(TableDirectoryEntry entry) {
        dest_.pad4();
        entry.setOffsetOfTable(dest_.getOffset());
        // copy together
        for (int i = 0; i < locations_.length; i++) {
            dest_.putULong(locations_[i]);
        }
        entry.setLength(dest_.getOffset() - entry.getOffsetOfTable());
    }

    protected void copyTable(TableDirectoryEntry entry, String name) {
        dest_.pad4();
        entry.setOffsetOfTable(dest_.getOffset());
        // copy table
        TableDirectoryEntry sourceEntry = source_.getTable(name);
        if (sourceEntry != null) {
            entry.setLength(sourceEntry.getLength());
            dest_.appendFrom(source_, sourceEntry.getOffsetOfTable(),
                            entry.getLength());
        }
        entry.setLength(dest_.getOffset() - entry.getOffsetOfTable());
    }

    protected void putHmtxTable(TableDirectoryEntry entry) {
        dest_.pad4();
        entry.setOffsetOfTable(dest_.getOffset());
        // write width and left side bearing for each subset glyph
        TableDirectoryEntry sourceEntry = source_.getTable("hmtx");
        if (sourceEntry != null) {
            Iterator itr = mappings_.getNewIndexIterator();
            while (itr.hasNext()) {
                int oldIndex = mappings_.getOldIndex((Integer) itr.next());
                dest_.putUShort(source_.getMetrics()[oldIndex].getWidth());
                dest_.putUShort(source_.getMetrics()[oldIndex].getLSB());
            }
        }
        entry.setLength(dest_.getOffset() - entry.getOffsetOfTable());
    }

    protected void putGlyfTable(TableDirectoryEntry entry) {
        dest_.pad4();
        entry.setOffsetOfTable(dest_.getOffset());
        // copy table
        TableDirectoryEntry sourceEntry = source_.getTable("glyf");
        if (sourceEntry != null) {
            locations_ = new int[mappings_.size() + 1];
            int endPosition = source_.getLoca().getEndOfTable();
            int count = mappings_.size();
            int counter = 0;
            Iterator itr = mappings_.getNewIndexIterator();
            while (itr.hasNext()) {
                Integer newIndex = (Integer) itr.next();
                Mapping mapping = mappings_.getMappingFromNewIndex(newIndex);
                int nextpos = 0;
                int nextIndex = mapping.originalGlyphIndex + 1;
                if (mapping.originalGlyphIndex + 1 >= source_.getMetrics().length) {
                    nextpos = endPosition;
                } else {
                    nextpos = source_.getMetrics()[nextIndex].getOffset();
                }
                int sourcePos = source_.getMetrics()[mapping.originalGlyphIndex].getOffset();
                int len = nextpos - sourcePos;
                locations_[counter] = dest_.getOffset() - entry.getOffsetOfTable();
                if (counter + 1 == count) {
                    // for the last entry, we use the end of the table
                    locations_[count] = locations_[counter] + len;
                }
                int destGlyphOffset = dest_.getOffset();
                dest_.appendFrom(source_, sourceEntry.getOffsetOfTable() + sourcePos, len);
                updateComposingGlyphNumbers(destGlyphOffset);
                counter++;
            }
        }
        entry.setLength(dest_.getOffset() - entry.getOffsetOfTable());
    }

    protected void writeOverallChecksum() {
        long checksum = dest_.calculateChecksum(0, contentLength_);
        dest_.putULong(offsetOfChecksumAdjustment_,
                (int) (0xb1b0afba - checksum));
    }

    public int subset(TTFileInMemory source, TTFileInMemory destination,
            Mappings mappings) {
        source_ = source;
        dest_ = destination;
        mappings_ = mappings;
        try {
            head = dest_.addDirectoryEntry("head");
            hhea = dest_.addDirectoryEntry("hhea");
            loca = dest_.addDirectoryEntry("loca");
            maxp = dest_.addDirectoryEntry("maxp");
            cvt = null;
            if (source_.getTable("cvt ") != null) {
                cvt = dest_.addDirectoryEntry("cvt ");
            }
            prep = null;
            if (source_.getTable("prep") != null) {
                prep = dest_.addDirectoryEntry("prep");
            }
            glyf = dest_.addDirectoryEntry("glyf");
            hmtx = dest_.addDirectoryEntry("hmtx");
            fpgm = null;
            if (source_.getTable("fpgm") != null) {
                fpgm = dest_.addDirectoryEntry("fpgm");
            }

            findCompositeGlyphs();

            dest_.setCapacity(forecastSubsetSize());

            dest_.setOffset(0);
            //                  0x00010000, really
            dest_.writeSignature();

            // fill in the reast of the offset table
            short ntables = (short) dest_.getTableCount();
            dest_.putUShort(ntables);
            // entrySelector is log2 of the largest power of 2 not above ntables
            short maxPowerOf2 = (short) Integer.highestOneBit(ntables);
            short searchRange = (short) (maxPowerOf2 * 0x10);
            dest_.putUShort(searchRange);
            short entrySelector = (short) Integer.numberOfTrailingZeros(maxPowerOf2);
            dest_.putUShort(entrySelector);
            short rangeShift = (short) ((ntables * 0x10) - searchRange);
            dest_.putUShort(rangeShift);
            dest_.moveToHeadStart();

            putHeadTable(head);
            putHheaTable(hhea);
            putHmtxTable(hmtx);
            putMaxpTable(maxp);
            if (prep != null) {
                copyTable(prep, "prep");
            }
            if (fpgm != null) {
                copyTable(fpgm, "fpgm");
            }
            if (cvt != null) {
                copyTable(cvt, "cvt ");
            }
            putGlyfTable(glyf);
            // loca needs the locations collected while writing glyf
            putLocaTable(loca);

            dest_.calculateTableChecksums();
            dest_.writeHeaders();
            contentLength_ = dest_.getOffset();
            writeOverallChecksum();
            Logger.getLogger("lanlenor").info(getClass(), "subset", "size of subset is %s", new Integer(contentLength_));
            return contentLength_;
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e.getMessage());
        }
    }

    /**
     * Due to composing glyphs, we may have to expand the mappings during
     * subsetting.  This function looks for all composite glyphs and for each
     * looks for that glyph's component glyphs and adds them to the glyph set.
     *
     * Doing this ahead of time means we can have valid metrics and can deal
     * with the glyphs in non-random order.
     */
    protected void findCompositeGlyphs() {
        TableDirectoryEntry sourceEntry = source_.getTable("glyf");
        if (sourceEntry != null) {
            GlyphMetric[] metrics = source_.getMetrics();
            Set components = new HashSet();
            Iterator itr = mappings_.getNewIndexIterator();
            while (itr.hasNext()) {
                Integer newIndex = (Integer) itr.next();
                Mapping mapping = mappings_.getMappingFromNewIndex(newIndex);
                if (mapping != null) {
                    getComponents(sourceEntry, metrics, mapping.originalGlyphIndex, components);
                } else {
                    int strange = 1;
                }
            }
            // Add the components to the mappings
            Iterator itr1 = components.iterator();
            while (itr1.hasNext()) {
                Integer originalGlyphIndex = (Integer) itr1.next();
                if (!mappings_.containsOldGlyph(originalGlyphIndex)) {
                    mappings_.add(originalGlyphIndex.intValue(), 0);
                }
            }
        }
    }

    /**
     * Skips the arguments and the transformation of a component glyph entry.
     */
    protected int advanceBasedOnFlags(int flags, int pos) {
        // determine if next is word, dependent on flags
        if ((flags & CompositeFlags.ARG_1_AND_2_ARE_WORDS) != 0) {
            // two 16 bit arguments
            pos += 2;
            pos += 2;
        } else {
            // two 8 bit arguments
            pos += 2;
        }
        if ((flags & CompositeFlags.WE_HAVE_A_SCALE) != 0) {
            // F2Dot14 scale factor for X=Y (combined)
            pos += 2;
        } else {
            if ((flags & CompositeFlags.WE_HAVE_AN_X_AND_Y_SCALE) != 0) {
                // X scale, then Y scale, 2x F2Dot14
                pos += 2;
                pos += 2;
            } else {
                if ((flags & CompositeFlags.WE_HAVE_A_TWO_BY_TWO) != 0) {
                    // 2x2 matrix of F2Dot14's: a b c d to scale X point x, y for X point x', y'
                    // x' = a*x + c*y
                    // y' = b*x + d*y
                    pos += 2;
                    pos += 2;
                    pos += 2;
                    pos += 2;
                }
            }
        }
        return pos;
    }

    protected void getComponents(TableDirectoryEntry sourceEntry, GlyphMetric[] metrics,
            int srcIndex, Set components) {
        List pending = new ArrayList();
        pending.add(Integer.valueOf(srcIndex));
        while (!pending.isEmpty()) {
            int index = ((Integer) pending.remove(pending.size() - 1)).intValue();
            if (index < 0 || index >= metrics.length) {
                continue;
            }
            boolean more = true;
            // position in original glyf table
            int pos = sourceEntry.getOffsetOfTable() + metrics[index].getOffset();
            int end = sourceEntry.getOffsetOfTable()
                    + ((index + 1 < metrics.length)
                            ? metrics[index + 1].getOffset()
                            : source_.getLoca().getEndOfTable());
            if (pos + 10 > end) {
                // empty glyph
                continue;
            }
            // scan, add and descend for composing glyphs
            int numberOfContours = source_.readShort(pos);
            if (numberOfContours >= 0) {
                // not a composing
                continue;
            }
            pos += 10; // glyph header size
            int flags, glyphIndex;
            while (more && pos + 4 <= end) {
                flags = source_.readUnsignedShort(pos);
                pos += 2;
                glyphIndex = source_.readUnsignedShort(pos);
                pos += 2;
                Integer suspect = Integer.valueOf(glyphIndex);
                if (glyphIndex < metrics.length
                        && !mappings_.containsOldGlyph(suspect) && !components.contains(suspect)) {
                    components.add(suspect);
                    // a component may itself be composite
                    pending.add(suspect);
                }
                pos = advanceBasedOnFlags(flags, pos);
                more = ((flags & CompositeFlags.MORE_COMPONENTS) != 0);
            }
        }
    }

    protected void updateComposingGlyphNumbers(int destGlyphOffsetTable) {
        boolean more = true;
        // position in destination glyf table
        int pos = destGlyphOffsetTable;
        // scan and update glyph number
        int numberOfContours = dest_.readShort(pos);
        if (numberOfContours >= 0) {
            // not a composing
            return;
        }
        pos += 10; // glyph header size
        int flags;
        int oldComposingGlyphIndex, newIndex;
        while (more) {
            flags = dest_.readUnsignedShort(pos);
            pos += 2;
            oldComposingGlyphIndex = dest_.readUnsignedShort(pos);
            newIndex = mappings_.getNewIndex(oldComposingGlyphIndex);
            if (newIndex != Mappings.NOMAP) {
                dest_.putUShort(pos, newIndex);
            }
            pos += 2;
            pos = advanceBasedOnFlags(flags, pos);
            more = ((flags & CompositeFlags.MORE_COMPONENTS) != 0);
        }
    }

    private int pad4(int size) {
        int padSize = (4 - size % 4) % 4;
        return size + padSize;
    }

    protected int calculateSizeOfGlyfTable(TableDirectoryEntry entry) {
        int size = 0;
        TableDirectoryEntry sourceEntry = source_.getTable("glyf");
        if (sourceEntry != null) {
            int endPosition = source_.getLoca().getEndOfTable();
            int count = mappings_.size();
            int counter = 0;
            Iterator itr = mappings_.getNewIndexIterator();
            while (itr.hasNext()) {
                Integer newIndex = (Integer) itr.next();
                Mapping mapping = mappings_.getMappingFromNewIndex(newIndex);
                int nextpos = 0;
                int nextIndex = mapping.originalGlyphIndex + 1;
                if (mapping.originalGlyphIndex + 1 >= source_.getMetrics().length) {
                    nextpos = endPosition;
                } else {
                    nextpos = source_.getMetrics()[nextIndex].getOffset();
                }
                int sourcePos = source_.getMetrics()[mapping.originalGlyphIndex].getOffset();
                int len = nextpos - sourcePos;
                size += len;

                counter++;
            }
            return size;
        }
        return size;
    }

    private int forecastSubsetSize() {
        // for tables
        int size = 0;

        // offset table header
        size = 12 + 0;

        int nTables = 0;
        // head, hhea and loca are always present
        nTables++; // head
        nTables++; // hhea
        nTables++; // loca
        if (maxp != null) {
            nTables++;
        }
        if (prep  != null) {
            nTables++;
        }
        if (fpgm != null) {
            nTables++;
        }
        if (cvt != null) {
            nTables++;
        }
        // glyf
        nTables++;
        // hmtx
        nTables++;

        size += nTables * 16;

        TableDirectoryEntry tmp;
        tmp = source_.getTable("head");
        if (tmp != null) {
            size += tmp.getLength();
        }
        // We start a 4-boundary for each sub-table start...padding not
        // in table
        tmp = source_.getTable("hhea");
        if (tmp != null) {
            size = pad4(size);
            size += tmp.getLength();
        }
        // hmtx: width and left side bearing per glyph
        size = pad4(size);
        size += mappings_.size() * 4;
        tmp = source_.getTable("maxp");
        if (tmp != null) {
            size = pad4(size);
            size += tmp.getLength();
        }
        tmp = source_.getTable("prep");
        if (tmp != null) {
            size = pad4(size);
            size += tmp.getLength();
        }
        tmp = source_.getTable("fpgm");
        if (tmp != null) {
            size = pad4(size);
            size += tmp.getLength();
        }
        tmp = source_.getTable("cvt ");
        if (tmp != null) {
            size = pad4(size);
            size += tmp.getLength();
        }
        size = pad4(size);
        // glyf table: calculate the length of all glyphs to subset
        size += calculateSizeOfGlyfTable(glyf);
        //
        // loca table
        size = pad4(size);
        size += (mappings_.size() + 1) * 4;
        return size;
    }
}
