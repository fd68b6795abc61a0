package lanlenor.fonts;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import lanlenor.common.Names;
import lanlenor.common.LANLENORException;
import lanlenor.renderer.Flate;
import lanlenor.renderer.PrimitiveInteger;
import lanlenor.renderer.RenderingContext;
import lanlenor.truetype.Subsetter;
import lanlenor.truetype.TTFileInMemory;

/**
 * Contains the data that represents a Type 1 font that we will be
 * embedding into a PDF Document.
 * This can be a subset or the entire font.
 */
public class EmbeddedType1FontFile extends AbstractEmbeddedFontFile
                                   implements Cloneable
{
  long CheckSumAdjustment;
  private int offset;



  private boolean trimmed = false;

  /** this is raw data, when not trimmed. */
  private byte[] rawData;
  byte[] trimmedData;

  /** The data when compressed */
  byte[] compressedData;




  boolean compressed = false;
  protected TTFileInMemory fileInMemory_;




  public EmbeddedType1FontFile()
  {
    super();
  }




  public void setData(byte[] _rawData)
  {


    rawData = _rawData;
  }

  /** the lengths of the program's clear-text, encrypted and zeros parts, before compression */
  private int length1, length2, length3;

  public void setPartLengths(int _length1, int _length2, int _length3)
  {
    length1 = _length1;
    length2 = _length2;
    length3 = _length3;
  }

  /*
   * @see lanlenor.interfaces.Writeable#writeAsPDF(lanlenor.renderer.RenderingContext)
   */
  public void writeAsPDF(RenderingContext rc)
  {
    // Length depends on state. Untrimmed uses rawData, which must be set. Compressed uses the
    // compressed size and FlateDecode. Otherwise it is the trimmed size. Length1 to Length3 are
    // the sizes of the program's three parts.
    rc.openObject(getNumber(), getGeneration());



    if (!trimmed)
    {
      addEntry(Names.NAME_LENGTH, new PrimitiveInteger(rawData.length));
    }
    else
    {
      if (compressed)
      {
        addEntry(Names.NAME_LENGTH, new PrimitiveInteger(compressedData.length));
        addEntry(Names.NAME_FILTER, Names.FLATEDECODE);
      }
      else
      {
        addEntry(Names.NAME_LENGTH, new PrimitiveInteger(trimmedData.length));
      }
    }
    addEntry(Names.NAME_LENGTH1, new PrimitiveInteger(length1));
    addEntry(Names.NAME_LENGTH2, new PrimitiveInteger(length2));
    addEntry(Names.NAME_LENGTH3, new PrimitiveInteger(length3));

    rc.startMap();
    appendMapToBuffer(rc);
    rc.endMap();

    rc.startStream();

    if (!trimmed)
    {
      rc.writeStreamPotentiallyEncrypted(this, rawData);
    }
    else if (compressed)
    {
      rc.writeStreamPotentiallyEncrypted(this, compressedData);
    }
    else
    {
      rc.writeStreamPotentiallyEncrypted(this, trimmedData);
    }

    rc.endStream();

    rc.closeObject();
  }




  /**
   * Writes the low 32 bits big-endian, e.g. 0x12345678 as 12 34 56 78.
   */
  private void writeLong(ByteArrayOutputStream os, long n) throws IOException
  {
    byte[] longs = new byte[4];

    longs[0] = (byte)(n >> 24);
    longs[1] = (byte)(n >> 16);
    longs[2] = (byte)(n >> 8);
    longs[3] = (byte)(n);

    os.write(longs);
  }



  /**
   * Writes the two bytes big-endian, high byte first.
   */
  private void writeShort(ByteArrayOutputStream os, short n) throws IOException
  {
    byte[] longs = new byte[2];

    longs[0] = (byte)(n >> 8);
    longs[1] = (byte)(n);

    os.write(longs);
  }



  /**
   * @param file
   * @param mappings
   */
  public void subset(TTFileInMemory file, Mappings mappings)
  {
    TTFileInMemory subset = new TTFileInMemory(false);
    Subsetter subsetter = new Subsetter();

    int subsetSize = subsetter.subset(file, subset, mappings);

    // Only subsetSize bytes are copied; bytes beyond that in the subset buffer are not part of the
    // font.
    trimmedData = new byte[subsetSize];

    System.arraycopy(subset.getData(), 0, trimmedData, 0, subsetSize);
    trimmed = true;
  }

  /**
   * Applies Flate compression to the trimmed data, once.
   */
  public void compress()
  {
    if (!trimmed)
    {
      return;
    }

    if (compressed)
    {
      return;
    }

    compressedData = Flate.compress(trimmedData);
    // save the space
    trimmedData = null;
    compressed = true;

  }

  /**
   * The whole program is kept: Type 1 programs are not subset.
   */
  public void trim()
  {
    trimmedData = rawData;
    trimmed = true;
  }


  /**
   *
   *@return Object : clone of object.
   */
  public Object clone()
  {

    try
    {
      EmbeddedType1FontFile clone = (EmbeddedType1FontFile)super.clone();

      // Zero makes the clone get its own object number instead of sharing the original's.
      clone.setNumber(0); // so it will be allocated for this instance

      return clone;
    }
    catch (Exception e)
    {
      throw new LANLENORException(e);
    }
  }
}
