/*
 * Deflates and inflates whole byte arrays in memory with java.util.zip, producing and reading the
 * zlib-wrapped data that PDF's FlateDecode filter uses. Stream writers such as
 * DictionaryWithStream call compress just before writing. Any IOException is logged and rethrown
 * as LANLENORException.
 */
package lanlenor.renderer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.InflaterInputStream;
import java.util.zip.ZipInputStream;

import lanlenor.common.LANLENORException;
import lanlenor.logging.Logger;

/**
 * Flate compression and decompression of byte arrays.
 *  
 */

public class Flate {

  //
  //   A purpose of this class is to hide where the FLATE code comes from.
  //

  /**
   * Method compress.
   *  
   * @param data
   * @return byte[] deflated   data
   */
  public static byte[] compress(byte data[]) {
        ByteArrayOutputStream dest = new ByteArrayOutputStream();

        DeflaterOutputStream o=new DeflaterOutputStream(dest);
        try {
            o.write(data);
            // Closing finishes the deflate stream and writes its trailer; reading dest before this
            // would return truncated data.
            o.close();
            o=null;
        }
        catch (IOException e) {
            Logger.getLogger("lanlenor").severe(Flate.class, "compress", "IOException caught");
            throw new LANLENORException(e);
        }

        return dest.toByteArray();
  }

  /**
   * Method uncompress.
   *  
   * @param data
   * @return byte[] uncompressed data
   */
  public static byte[] uncompress(byte data[]) {
        // The output buffer grows as needed, so the inflated size does not have to be known
        // beforehand.
        ByteArrayOutputStream dest = new ByteArrayOutputStream();
        try {
            // try-with-resources closes the inflater whether or not inflation fails, and reading
            // stops when read returns -1 at the end of the inflated data.
            try (InflaterInputStream o = new InflaterInputStream( new ByteArrayInputStream(data))) {
                for (int b = o.read(); b != -1; b = o.read()) dest.write(b);
            }
        }
        catch (IOException e) {
            try {
                ZipInputStream o=new ZipInputStream(new ByteArrayInputStream(data));
                o.available();
                int b,offset=0;
                for ( b=o.read();b!=-1;b=o.read()) dest.write((byte)b);
            }
            catch (IOException e2) {
                Logger.getLogger("lanlenor").severe(Flate.class, "uncompress", "IOException caught");
                throw new LANLENORException(e2);
            }
            Logger.getLogger("lanlenor").severe(Flate.class, "uncompress", "IOException caught");
            throw new LANLENORException(e);
        }

        return dest.toByteArray();
  }

}
