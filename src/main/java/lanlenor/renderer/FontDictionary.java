/*
 * Renders a dictionary straight to bytes rather than through the rendering context: each map
 * entry, treated as a String key and String value, becomes one key-space-value line between the
 * map delimiters, encoded with the platform's default charset.
 */
package lanlenor.renderer;

import java.util.Iterator;

import lanlenor.common.Bytes;
import lanlenor.interfaces.Writeable;

public class FontDictionary extends PDFDictionary implements Writeable {

  // like   "/F1 5 0 R"

  public byte[] writeAsPDF() {
    StringBuffer buff = new StringBuffer();
    buff.append(Bytes.MAP);

    for (Iterator itr = map.keySet().iterator(); itr.hasNext();) {
      String fontName = (String) itr.next();
      String reference = (String) map.get(fontName);
      buff.append(fontName)
        .append(Bytes.SPACE)
        .append(reference)
        .append(Bytes.CR);
    }

    buff.append(Bytes.END_MAP);
    return buff.toString().getBytes();
  }

}
