package lanlenor.renderer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import lanlenor.common.Debug;
import lanlenor.common.Errors;
import lanlenor.common.Names;
import lanlenor.common.LANLENORException;
import lanlenor.fonts.AbstractEmbeddedFontFile;
import lanlenor.fonts.Mappings;
import lanlenor.logging.Logger;
import lanlenor.truetype.Subsetter;
import lanlenor.truetype.TTFileInMemory;
import lanlenor.truetype.TableDirectoryEntry;

/**
 * This class represents a stream that contains a truetype file that
 * will be embedded in a PDF.
 *  
 */

public class EmbeddedTTFFile extends AbstractEmbeddedFontFile implements Cloneable {

  /**
   * Three states: raw data, trimmed or subset data, and trimmed data that is also compressed.
   */
  private boolean trimmed = false;

  private byte rawData[];

  long CheckSumAdjustment;
  private int offset;

  byte trimmedData[];

  int uncompressedLength;
  byte compressedData[];

  boolean compressed = false;

  protected TTFileInMemory fileInMemory_;

  /*
      sfnt version        Fixed,  32-bit signed fixed-point number (16.16)
      numTables           uint16, number of tables
      searchRange         uint16, (Maximum power of 2 <= numTables) x 16
      entrySelector       uint16, Log2(maximum power of 2 <= numTables)
      rangeShift          uint16, numTables x 16-searchRange
  */

  /**
   * Sets the _rawData attribute of the EmbeddedTTFFile object
   *  
   * @param _rawData The new _rawData value
   */
  public void setData(
    byte _rawData[]) {
    rawData = _rawData;
  }

  public void writeAsPDF(RenderingContext rc) {
    rc.openObject(getNumber(), getGeneration());

    // Entries must be added before the map is written. Length1 always holds the uncompressed font
    // size, so it differs from Length only when compressed.
    if (trimmed) {
      if (compressed) {
        addEntry(Names.NAME_LENGTH, new PrimitiveInteger(compressedData.length));
        addEntry(Names.NAME_LENGTH1, new PrimitiveInteger(uncompressedLength));
        addEntry(Names.NAME_FILTER, Names.FLATEDECODE);
      }
      else {
          addEntry(Names.NAME_LENGTH, new PrimitiveInteger(trimmedData.length));
          addEntry(Names.NAME_LENGTH1, new PrimitiveInteger(trimmedData.length));
      }
    }
    else {
        addEntry(Names.NAME_LENGTH, new PrimitiveInteger(rawData.length));
        addEntry(Names.NAME_LENGTH1, new PrimitiveInteger(rawData.length));
    }
    
    rc.startMap();
    appendMapToBuffer(rc);
    rc.endMap();

    rc.startStream();

    if (!trimmed) {
      rc.writeStreamPotentiallyEncrypted(this, rawData);
    }
    else if (compressed) rc.writeStreamPotentiallyEncrypted(this, compressedData);
    else rc.writeStreamPotentiallyEncrypted(this, trimmedData);

    rc.endStream();
    rc.closeObject();
  }

  /**
   * Writes a 32-bit value in big endian byte order
   *  
   * @param os
   * @param n
   * @exception IOException
   */
  private void writeLong(ByteArrayOutputStream os,long n) throws IOException  {
    byte longs[]= new byte[4];

    // Only the low 32 bits of n are written.
    longs[0]=(byte)(n>>24);
    longs[1]=(byte)(n>>16);
    longs[2]=(byte)(n>>8);
    longs[3]=(byte)(n);
    os.write(longs);
  }

  /**
   * Writes a 16-bit value in big endian byte order
   *  
   * @param os
   * @param n
   * @exception IOException
   */
  private void writeShort(ByteArrayOutputStream os,short n) throws IOException  {
    byte longs[]= new byte[2];

    longs[0]=(byte)(n>>8);
    longs[1]=(byte)n;
    os.write(longs);
  }

  /**
   * Puts a subset of a truetype font into this stream
   *  
   * @param file the source font
   * @param mappings the glyphs to keep
   */
  public void subset(TTFileInMemory file,Mappings mappings){
    // Only the first subsizeLength bytes of the output buffer are kept.
    TTFileInMemory out=new TTFileInMemory(false);
    Subsetter subsetter = new Subsetter();
    int subsizeLength=subsetter.subset(file,out,mappings);
    trimmedData=new byte[subsizeLength];
    System.arraycopy(out.getData(),0,trimmedData,0,subsizeLength);
    trimmed=true;
  }

  /**
   * compress trimmed data using Flate Encoding
   */
  public void compress(){
    // Only trimmed data is compressed; repeat calls do nothing, and the trimmed copy is dropped
    // once compressed.
    if (!trimmed) return;
    if (compressed) return;
    uncompressedLength=trimmedData.length;
    compressedData=Flate.compress(trimmedData);
    trimmedData=null;
    compressed=true;
  }

  /**
   * Only embed a fixed set of tables
   *  
   * @param file The file to trim
   */
  public void trim(TTFileInMemory file) {

    // Each tag must be exactly four bytes, hence the trailing space in "cvt ".
    String names[] =
      {
        "head",
          "hhea",
          "loca",
          "maxp",
          "cvt ",
          "prep",
          "glyf",
          "hmtx",
          "fpgm",
          "cmap"
      };


    // fpgm, prep and cvt are optional: only the tables the font has are embedded
    List present = new ArrayList();
    for (int i = 0; i < names.length; i++) {
      if (file.getTableDirectoryEntry(names[i]) != null) present.add(names[i]);
    }
    // the directory is written in ascending tag order
    Collections.sort(present);
    names = (String[]) present.toArray(new String[present.size()]);

    try {
      ByteArrayOutputStream tableheader = new ByteArrayOutputStream();
      ByteArrayOutputStream tableContent = new ByteArrayOutputStream();

      // Copies the 4-byte sfnt version from the source file.
      tableheader.write(rawData,0,4);

      // Create table header with search metadata

      // These will always be less than 16K so that shorts are okay
      short numTables=(short)names.length;
      writeShort(tableheader,numTables);
      short searchRange;
      // entrySelector is log2 of the largest power of 2 not above numTables: for ten tables it is
      // 3, so searchRange is 128 and rangeShift is 10*16-128 = 32.
      short entrySelector=(short)(31-Integer.numberOfLeadingZeros(numTables));
      // (maximum power of 2 <= numTables) x 16
      searchRange=(short)((1<<entrySelector)*16);
      writeShort(tableheader,searchRange);
      writeShort(tableheader,entrySelector);
      short rangeShift;
      rangeShift=(short)(numTables*16-searchRange);
      writeShort(tableheader,rangeShift);
      tableheader.flush();

      // Cumulative offset of the table content from the start of the file
      // The header is for sure going to be this big
      int headerSize=tableheader.size()+(numTables*16);
      int cumlativeOffset=headerSize;

      for (int i = 0; i < names.length; i++) {
        tableheader.write(names[i].getBytes());

        TableDirectoryEntry fileentry=file.getTableDirectoryEntry(names[i]);
        Debug.Assert("cannot find table in truetype file "+names[i],fileentry!=null);
        // Checksums come from the source file because each table's bytes are copied unchanged.
        writeLong(tableheader,fileentry.getChecksum());
        writeLong(tableheader,cumlativeOffset);
        writeLong(tableheader,fileentry.getLength());
        cumlativeOffset+=fileentry.getLength();

        tableContent.write(rawData,fileentry.getOffsetOfTable(),fileentry.getLength());
      }

      tableheader.flush();
      tableContent.flush();
      // The raw data is released, so trim can run only once, and writeAsPDF relies on the trimmed
      // flag from here on.
      rawData=null;

      ByteArrayOutputStream result = new ByteArrayOutputStream();
      result.write(tableheader.toByteArray());
      result.write(tableContent.toByteArray());
      result.flush();
      trimmedData = result.toByteArray();
      result=null;
      tableheader = null;
      tableContent = null;


      trimmed = true;
    }
    catch (IOException e) {
      Logger.getLogger("lanlenor").severe(this.getClass(), "trim", Errors.ERR_508_IOE, e.getMessage());
      throw new LANLENORException(e);
    }
  }

  /**
   * Method clone.
   */
  public Object clone() {
    try {
      EmbeddedTTFFile clone = (EmbeddedTTFFile) super.clone();
      // Number 0 marks the copy as unnumbered, so it can receive its own object number.
      clone.setNumber(0);
      return clone;
    }
    catch (Exception e) {
      throw new LANLENORException(e);
    }
  }

}
