/*
 * Holds a stream object whose bytes are gathered in memory through append or getContent.
 * writeAsPDF emits the dictionary followed by the stream data. Whether that data is
 * Flate-compressed depends on the global Page.getCompressed setting, checked at write time.
 */
package lanlenor.renderer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import lanlenor.common.Errors;
import lanlenor.common.Names;
import lanlenor.common.LANLENORException;
import lanlenor.logging.Logger;

public class DictionaryWithStream
  extends PDFDictionary {

  /**
   * Stream holder
   */
  protected ByteArrayOutputStream content;

  /**
   * Constructor for DictionaryWithStream.
   */
  public DictionaryWithStream(int _number) {
    super(_number, 0);
  }

  /**
   * Method getContent.
   */
  public ByteArrayOutputStream getContent() {
    if (content == null)initContent();
    return content;
  }

  /**
   * A stream with no bytes produces no output at all, not even the object header.
   */
  public void writeAsPDF(RenderingContext rc) {
    // make sure we have a stream
    if (content == null || content.size() == 0) {
      // Exclude empty streams
      return;
    }

    rc.openObject(getNumber(), getGeneration());

    // This must run before the map is written, because it adds the Length entry, and Filter when
    // compressing, that appendMapToBuffer then writes; for 1000 bytes deflated to 300, Length is
    // 300.
    byte[] compressedBytes = compressIfNeeded(this, content);

    rc.startMap();
    appendMapToBuffer(rc);
    rc.endMap();

    // append content if we have some
    if (content != null) {
      rc.startStream();
      rc.writeStreamPotentiallyEncrypted(this, compressedBytes);
      rc.endStream();
    }
    rc.closeObject();
  }

  /**
   * Method initContent.
   */
  protected void initContent() {
    if (content == null)
      content = new ByteArrayOutputStream();
  }

  /**
   * Method append.
   * @param bytes
   */
  public void append(byte[] bytes) {
    if (content == null)
      initContent();

    try {
      content.write(bytes);
    }
    catch (IOException e) {
      Logger.getLogger("lanlenor").severe(DictionaryWithStream.class, "append", Errors.ERR_508_IOE, e.getMessage());
      // Write failures are logged and rethrown as the unchecked LANLENORException.
      throw new LANLENORException(e);
    }
  }

  protected byte[] compressIfNeeded(PDFDictionary map, ByteArrayOutputStream stream) {

    if (!Page.getCompressed()) {
      addEntry(Names.NAME_LENGTH, new PrimitiveInteger(stream.size()));
      return stream.toByteArray();
    }

    byte compressed[] = Flate.compress(stream.toByteArray());
    addEntry(Names.NAME_LENGTH, new PrimitiveInteger(compressed.length));

    addEntry(Names.NAME_FILTER, Names.FLATEDECODE);
    return compressed;
  }
}
